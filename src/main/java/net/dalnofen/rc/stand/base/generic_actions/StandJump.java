/*
 * Handles a jump request: it checks disabled hits and the jump counter, spends one charge,
 * animates the stand entity, then branches to a small or super jump. Both branches end in
 * applyJump, which turns an upward and forward amount into motion along the entity's yaw plus an
 * offset. The super jump adds a sound, several particles and a camera shake for the nearest
 * player.
 */
package net.dalnofen.rc.stand.base.generic_actions;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.EntityUtils;
import net.dalnofen.rc.utils.GeckolibUtils;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class StandJump {
    public static void performJump(Entity entity, boolean isSneaking, float rotation) {

        //If hits are disabled for the entity, ignore
        if (ComboData.disabledHit(entity))
            return;



        // Unlike the small dash, every jump needs and spends a charge whether or not the entity is
        // on the ground.
        int current = UserStandActionData.getCurrentJumpAmount(entity);

        if (current <= 0)
            return;

        //Play the jump animation
        GeckolibUtils.animateEntity(UserStandData.getStandEntity(entity), "jump");

        // Decrement happens after the animation call, so the animation still fires even if a
        // branch below adds no visible effect.
        UserStandActionData.setCurrentJumpAmount(entity, current - 1);

        if (isSneaking) {
            // The rotation offset reaches applyJump unchanged, so -1 keeps its special meaning on
            // both branches.
            superJump(entity, rotation);
        } else {
            smallJump(entity, rotation);
        }
    }

    private static void smallJump(Entity entity, float rotation) {



        //Jump particle around the body
        PhotonUtils.emitParticle(PhotonParticleRegister.W_JUMP, entity.level(), entity.position().add(0, 1, 0));

        // 0.45 upward and 0.15 forward, a shorter hop than the super jump's 1 upward.
        applyJump(entity, rotation, 0.45, 0.15);


    }

    private static void superJump(Entity entity, float rotation) {

        //Play sounds on player position
        SoundUtils.playSoundOnCoord(entity.level(), entity.blockPosition(), ModSounds.SUPER_JUMP.get(), 0.1f, 1);

        //Particle that spawn at the feets
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND, entity.level(), entity.position());

        //Particle around body
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND_CLOUD, entity.level(), entity.position().add(0, 0.4, 0));

        PhotonUtils.emitParticle(PhotonParticleRegister.W_JUMP, entity.level(), entity.position().add(0, 0.1, 0));

        PhotonUtils.emitParticle(PhotonParticleRegister.W_LINE_ONCE, entity.level(), entity.position().add(0, 2.5, 0));

        //Text particle
        PhotonUtils.emitParticle(PhotonParticleRegister.TEXT_C_0, entity.level(), EntityUtils.getRelativePos(entity, new Vec3(0.5, 1, 1)));

        // Both text particles are placed with offsets relative to the entity, so their spots
        // follow its facing.
        PhotonUtils.emitParticle(PhotonParticleRegister.TEXT_C_0, entity.level(), EntityUtils.getRelativePos(entity, new Vec3(-0.7, 2, -0.7)));

        //Physically apply jump
        applyJump(entity, rotation, 1, 0.15);

        // The shake targets the nearest player within 15 blocks of the jumper, not necessarily the
        // jumper itself.
        Player nearestPlayer = entity.level().getNearestPlayer(entity, 15);
        if (nearestPlayer instanceof ServerPlayer player) {
            ShakeProcedure.shakeProcedure(player, 0.4, 0.7, 0.0, 0, 0, 10);
        }
    }


    private static void applyJump(Entity entity, float rotation, double yMotion, double zMotion) {


        // The yaw is computed even for -1; the zeroed forward part then makes the direction
        // irrelevant.
        Vec2 rot = new Vec2(entity.getYRot() + rotation, 0);

        //A rotation of -1 means a straight vertical jump
        if (rotation == -1)
            zMotion = 0;

        // Example: a super jump with rotation -1 gives (0, 1, 0), a straight vertical launch; with
        // any other offset it gives (0, 1, 0.15).
        Vec3 motion = new Vec3(0, yMotion, zMotion);


        //Apply the wanted motion to the entity (with the corrected rotation)
        MotionUtils.applyMotion(entity, motion, rot);
    }
}
