/*
 * Chooses which move an attack input triggers. getMove checks the air flag first, then sneaking,
 * and otherwise falls back to standing; each branch maps the key type to one overridable factory
 * method. Every factory here returns null except summon and super dash, which build a fresh
 * StandSummon or SuperDash on each call, so a subclass overrides only the slots its stand uses.
 */
package net.dalnofen.rc.stand.base;

import net.dalnofen.rc.keys.combat.AttackInput;
import net.dalnofen.rc.stand.base.moves.StandSummon;
import net.dalnofen.rc.stand.base.moves.SuperDash;
import net.minecraft.world.entity.Entity;

/**
 * Base Moveset
 * */

public abstract class Moveset {
    //== Special ==
    public Move summonMove(Entity user) {
        return new StandSummon(user);
    }
    public Move superDashMove(Entity user) {
        return new SuperDash(user);
    }

    //== Moves on the ground ==
    public Move lightMove(Entity user) {return null;}
    public Move mediumMove(Entity user) {return null;}
    public Move heavyMove(Entity user) {return null;}
    public Move xMove(Entity user) {return null;}

    //== Moves when sneaking ==
    public Move lightLowMove(Entity user) {return null;}
    public Move mediumLowMove(Entity user) {return null;}
    public Move heavyLowMove(Entity user) {return null;}
    public Move xLowMove(Entity user) {return null;}

    //== Moves in the air ==
    public Move lightAirMove(Entity user) {return null;}
    public Move mediumAirMove(Entity user) {return null;}
    public Move heavyAirMove(Entity user) {return null;}
    public Move heavyAirLowMove(Entity user) {return null;}
    public Move xAirMove(Entity user) {return null;}

    /** Get move based on input type and status */
    public final Move getMove(AttackInput input, Entity user) {
        // Air wins over sneaking: an airborne, sneaking LIGHT input calls lightAirMove, not
        // lightLowMove.
        if (input.isInAir) {
            return getAir(input, user);
        } else if (input.isSneaking) {
            return getSneaking(input, user);
        } else {
            return getStanding(input, user);
        }
    }

    private Move getStanding(AttackInput input, Entity user) {
        return switch (input.keyType) {
            case LIGHT -> lightMove(user);
            case MEDIUM -> mediumMove(user);
            case HEAVY -> heavyMove(user);
            case X -> xMove(user);
        };
    }

    private Move getSneaking(AttackInput input, Entity user) {
        return switch (input.keyType) {
            case LIGHT -> lightLowMove(user);
            case MEDIUM -> mediumLowMove(user);
            case HEAVY -> heavyLowMove(user);
            case X -> xLowMove(user);
        };
    }

    private Move getAir(AttackInput input, Entity user) {
        return switch (input.keyType) {
            case LIGHT -> lightAirMove(user);
            case MEDIUM -> mediumAirMove(user);
            // HEAVY is the only air key whose result depends on sneaking, which selects
            // heavyAirLowMove instead of heavyAirMove.
            case HEAVY -> heavyAirMoveChoice(input, user);
            case X -> xAirMove(user);
        };
    }
    private Move heavyAirMoveChoice(AttackInput input, Entity user) {
        if (input.isSneaking) return heavyAirLowMove(user);
        return heavyAirMove(user);
    }
}
