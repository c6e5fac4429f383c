/*
 * Routes a dash request either to a charge-limited super dash that hands off to the stand's
 * moveset, or to a small burst along the entity's yaw plus an offset. Both paths read and
 * decrement counters kept in UserStandActionData, and both stop early when ComboData reports hits
 * disabled. Camera shake, particle and sound accompany only the small dash.
 */
package net.dalnofen.rc.stand.base.generic_actions;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class StandDash {
    /**
     * The rotation offset is used only by the small dash; the sneaking path ignores it.
     */
    public static void performDash(Entity entity, boolean isSneaking, float rotation) {
        //If hits are disabled for the entity, ignore
        if (ComboData.disabledHit(entity))
            return;

        //Depending on if we press shift or not, we perform different action (super or small dash)
        if (isSneaking) {
            superDash(entity);
        } else {
            smallDash(entity, rotation);
        }
    }


    private static void smallDash(Entity entity, float rotation) {

        int current = UserStandActionData.getCurrentDashAmount(entity);

        // Zero or negative charges block the dash even on the ground, but a ground dash never
        // spends a charge; only airborne dashes decrement the counter.
        if (current <= 0)
            return;

        //Remove 1 amount dashs if we are in the air
        if (!entity.onGround())
            UserStandActionData.setCurrentDashAmount(entity, current - 1);

        // Example: an offset of 90 with a yaw of 30 gives 120, which drives both the motion and
        // the particle direction.
        rotation += entity.getYRot();
        // A local vector: 0.8 forward with a tiny downward part, passed to MotionUtils together
        // with the combined yaw.
        Vec3 motion = new Vec3(0, -0.001, 0.8);

        //Apply the wanted motion to the entity
        MotionUtils.applyMotion(entity, motion, new Vec2(rotation, 0));

        // Only server players get the camera shake.
        if (entity instanceof ServerPlayer player) {
            ShakeProcedure.shakeProcedure(player, 0.2, 0.5, 0.0, 0, 0, 10);
        }

        //Send the particle
        PhotonUtils.emitParticle(PhotonParticleRegister.W_LINE_ONCE, entity.level(), entity.position().add(0, 1.0, 0), rotation, 90f);

        SoundUtils.playSoundOnCoord(entity.level(), entity.blockPosition(), ModSounds.DASH.get(), 0.1f, 1);
    }

    private static void superDash(Entity entity) {
        int current = UserStandActionData.getCurrentSuperdashAmount(entity);

        if (current <= 0)
            return;

        // The charge is spent before the move plays, whether airborne or not.
        UserStandActionData.setCurrentSuperdashAmount(entity, current - 1);
        UserStandData.getStand(entity).getMoveset().superDashMove(entity).play();
    }
}
