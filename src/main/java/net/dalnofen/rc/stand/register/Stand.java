/*
 * A stand definition bundles an id, a moveset, stats, an aura particle and a model name. Building
 * one registers it straight away in the shared list held by StandRegister, so the id is checked
 * against every stand built before it. The path getters join the id and the model name into asset
 * locations. Lookup by id scans that same list in order.
 */
package net.dalnofen.rc.stand.register;

import net.dalnofen.rc.particle.photon.aura.AuraRegisterer;
import net.dalnofen.rc.stand.base.Moveset;
import net.dalnofen.rc.stand.base.StandStats;

public class Stand {
    private final String id;
    private final Moveset moveset;
    private final StandStats standStats;
    private final AuraRegisterer.AuraParticle aura;
    private final String standModelPath;

    public Stand(String id, Moveset moveset, StandStats standStats, AuraRegisterer.AuraParticle aura, String standModelPath) {
        // uniqueId runs before register, so this stand is not yet in the list; a second stand
        // built with "sp" gets "sp_2".
        this.id = uniqueId(id);
        this.moveset = moveset;
        this.standStats = standStats;
        this.aura = aura;
        this.standModelPath = standModelPath;
        // Once registered, the stand is seen by every later uniqueId and getFromId call.
        StandRegister.register(this);
    }

    public AuraRegisterer.AuraParticle getAura() {
        return aura;
    }

    public String getId() {
        return id;
    }

    public StandStats getStandStats() {
        return standStats;
    }

    public Moveset getMoveset() {
        return moveset;
    }

    public String getModelPath() {
        // The final id is used as the folder name; id "sp" with model "sp_classic" gives
        // "geo/entity/stand/sp/sp_classic.geo.json", while a deduplicated "sp_2" points to a
        // different folder.
        return "geo/entity/stand/" + id + "/" + standModelPath + ".geo.json";
    }

    public String getTexturePath() {
        return "textures/entity/stand/" + id + "/" + standModelPath + ".png";
    }

    public String getTextureGlowPath () {
        return "textures/entity/stand/" + id + "/" + standModelPath + "_glow.png";
    }

    public String getAnimationPath() {
        return "animations/entity/stand/" + id + "/" + standModelPath + ".animation.json";
    }

    /**
     * Returns the first stand whose id matches, or null when none does.
     */
    public static Stand getFromId(String id) {
        return StandRegister.getAllStands().stream()
                .filter(s -> s.id.equals(id))
                .findFirst()
                .orElse(null);
    }

    // Appends "_2", "_3", ... until the id is not yet taken by a registered stand
    public static String uniqueId(String id) {
        if (StandRegister.getAllStands().stream().noneMatch(s -> s.id.equals(id))) return id;
        // Suffixes start at 2: if "sp" and "sp_2" are taken, the loop rejects sp_2 and returns
        // sp_3. Each candidate rescans the whole list.
        int n = 2;
        while (true) {
            String candidate = id + "_" + n;
            if (StandRegister.getAllStands().stream().noneMatch(s -> s.id.equals(candidate))) return candidate;
            n++;
        }
    }
}
