/*
 * Fires a harpoon from a low stance: play starts the "2x" animation and schedules act1, which
 * shoots a HarpoonProjectile, pushes the owner slightly and schedules act2 after a delay of 16.
 * act2 cancels the move. No hitbox is built here.
 */
package net.dalnofen.rc.stand.stands.star_platinum.moves.low;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.stands.star_platinum.projectiles.HarpoonProjectile;
import net.dalnofen.rc.utils.MotionUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class SPXLowAttack extends Move {

    public SPXLowAttack(Entity owner) {
        super(owner);
    }

    @Override
    public void play(){
        super.play();
        playAnimation("2x");
        scheduleAction(9, this::act1);
    }

    private void act1() {
        shootHarpoon(owner);
        // The call passes the owner's yaw with a fixed pitch of 0f, so the owner's own pitch is
        // not fed into this push.
        MotionUtils.applyMotion(owner, new Vec3(0, -0.01, -0.05), new Vec2(owner.getYRot(), 0f));

        scheduleAction(16, this::act2);
    }

    private static void shootHarpoon(Entity owner) {
        // Only player owners get the camera shake; any other owner still fires the projectile.
        if (owner instanceof Player player) {
            ShakeProcedure.shakeProcedure(player, 0.1d, 0.5d, 1d, 0, 0, 5);
        }

        // TODO: son, stun, max par frontière, etc ...
        new HarpoonProjectile().shoot(owner);
    }

    private void act2() {
        this.cancel();
    }
}
