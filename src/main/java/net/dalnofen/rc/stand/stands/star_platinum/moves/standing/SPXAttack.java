/*
 * Fires up to three bearings while the X key is held. play starts "5x_0" and schedules act1, which
 * switches to "5x_1", counts and fires a shot, then schedules act1LoopCheck. That check either
 * fires again or moves on to act2, which plays the closing "5x_2" animation and schedules act3 to
 * cancel the move. The shots field is the only state kept between steps.
 */
package net.dalnofen.rc.stand.stands.star_platinum.moves.standing;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.networking.stand.keyquery.QueryKeyPacket;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.stands.star_platinum.projectiles.BearingProjectile;
import net.dalnofen.rc.utils.MotionUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class SPXAttack extends Move {

    public SPXAttack(Entity owner) {
        super(owner);
    }

    /**
     * Counts the shots fired in this move; act1 increments it before each shot, and act1LoopCheck
     * compares it with 3.
     */
    private int shots = 0;

    @Override
    public void play() {
        super.play();
        playAnimation("5x_0");

        scheduleAction(7, this::act1);
    }

    private void act1() {
        playAnimation("5x_1");
        shots++;

        shootBearing(owner);
        // Only an airborne owner gets this motion (0.2 on the second component, -0.05 on the
        // third); on the ground the shot applies no motion.
        if (!owner.onGround()) {
            MotionUtils.applyMotion(owner, new Vec3(0, 0.2, -0.05), new Vec2(owner.getYRot(), 0f));
        }

        scheduleAction(7, this::act1LoopCheck);
    }

    // Shoots again while X is held, up to 3 shots
    private void act1LoopCheck() {

        // The count is checked before the key is queried, so the third shot ends the loop even if
        // X is still held. For example, after shots 1 and 2 the key is queried, but after shot 3
        // the move goes straight to act2.
        if (shots >= 3) {
            act2();
            return;
        }

        // The next step is decided inside the callback, once the key state arrives: held fires
        // another shot, released goes to act2.
        queryKey((ServerPlayer) owner, QueryKeyPacket.KeyTarget.X, held -> {
            if (held) {
                act1();
            } else {
                act2();
            }
        });
    }

    /**
     * Static and takes the owner directly, so it needs no SPXAttack instance or shot count.
     */
    public static void shootBearing(Entity owner) {
        if (owner instanceof Player player) {
            ShakeProcedure.shakeProcedure(player, 0.1d, 0.5d, 1d, 0, 0, 5);
        }

        // TODO: son, stun, max par frontière, etc ...
        new BearingProjectile().shoot(owner);
    }

    private void act2() {

        playAnimation("5x_2");
        // The closing animation plays for a delay of 9 before act3 cancels the move.
        scheduleAction(9, this::act3);
    }

    private void act3() {
        this.cancel();
    }
}
