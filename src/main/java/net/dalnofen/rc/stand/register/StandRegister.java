/*
 * Holds the shared, growing list that every Stand adds itself to when constructed, and defines the
 * built-in stands as static fields.
 */
package net.dalnofen.rc.stand.register;

import java.util.ArrayList;
import java.util.List;

import net.dalnofen.rc.particle.photon.aura.AuraRegisterer;
import net.dalnofen.rc.stand.base.StandStats;
import net.dalnofen.rc.stand.stands.star_platinum.SPMoveset;

public class StandRegister {
    /**
     * This field must stay above STAR_PLATINUM. Static initializers run in text order, and the
     * Stand constructor calls register, which needs the list to exist already.
     */
    private static final List<Stand> STANDS = new ArrayList<>();

    public static final Stand STAR_PLATINUM =
            new Stand(
                    "sp",
                    new SPMoveset(),
                    new StandStats(),
                    AuraRegisterer.WHITE,
                    "sp_classic");

    /**
     * Returns the list itself, not a copy.
     */
    public static List<Stand> getAllStands() {
        return STANDS;
    }

    static void register(Stand stand) {
        STANDS.add(stand);
    }
}
