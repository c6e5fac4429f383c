/*
 * Maps each input slot of Moveset to a Star Platinum move bound to the given user entity. There is
 * a summon slot plus light, medium, heavy and X attacks in standing, low and air forms. Each call
 * builds a new Move object, so separate uses share no state through this class. Callers pick the
 * slot from the input and stance, then run the returned move.
 */
package net.dalnofen.rc.stand.stands.star_platinum;

import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.base.Moveset;
import net.dalnofen.rc.stand.stands.star_platinum.moves.SPStandSummon;
import net.dalnofen.rc.stand.stands.star_platinum.moves.air.SPHeavyAirAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.air.SPHeavyAirLowAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.air.SPLightAirAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.air.SPMediumAirAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.low.SPHeavyLowAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.low.SPLightLowAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.low.SPMediumLowAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.low.SPXLowAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.standing.SPHeavyAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.standing.SPLightAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.standing.SPMediumAttack;
import net.dalnofen.rc.stand.stands.star_platinum.moves.standing.SPXAttack;
import net.minecraft.world.entity.Entity;

public class SPMoveset extends Moveset {
    /**
     * Returns the move that also handles unsummoning, through its summon and unSummon steps.
     */
    public Move summonMove(Entity user){
        return new SPStandSummon(user);
    }
    public Move lightMove(Entity user) {
        return new SPLightAttack(user);
    }
    public Move mediumMove(Entity user) {
        return new SPMediumAttack(user);
    }
    public Move heavyMove(Entity user) {
        return new SPHeavyAttack(user);
    }
    public Move xMove(Entity user) {
        return new SPXAttack(user);
    }
    /**
     * The low slots mirror the standing ones, with their own classes from the low package.
     */
    public Move lightLowMove(Entity user) {
        return new SPLightLowAttack(user);
    }
    public Move mediumLowMove(Entity user) {
        return new SPMediumLowAttack(user);
    }
    public Move heavyLowMove(Entity user) {
        return new SPHeavyLowAttack(user);
    }
    public Move xLowMove(Entity user) {
        return new SPXLowAttack(user);
    }
    /**
     * The air slots use classes from the air package. In this class, heavy is the only air
     * strength that also has a low variant.
     */
    public Move lightAirMove(Entity user) {
        return new SPLightAirAttack(user);
    }
    public Move mediumAirMove(Entity user){
        return new SPMediumAirAttack(user);
    }
    public Move heavyAirMove(Entity user) {
        return new SPHeavyAirAttack(user);
    }
    public Move heavyAirLowMove(Entity user) {
        return new SPHeavyAirLowAttack(user);
    }
    /**
     * Reuses the standing SPXAttack, so the X input gives the same move on the ground and in the
     * air.
     */
    public Move xAirMove(Entity user) {
        return new SPXAttack(user);
    }
}
