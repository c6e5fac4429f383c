package net.dalnofen.rc.event;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Feedback for a hit that the victim blocked: sound, particle, pushback, and shake on both sides.
 */
public class OnEntityBLock {
    public static void onHitTanked(Entity entity, Entity victim) {

        // Sound
        SoundUtils.playSoundOnCoord(
                entity.level(), entity.blockPosition(),
                ModSounds.BLOCK.get(),
                0.1f, 1f
        );
        // Block particle
        Move.playVictimParticle(entity, victim, PhotonParticleRegister.E_BLOCK, 0.2f);
        // Knockback
        Vec2 rot = VecUtils.getRotationBetween(entity.position(), victim.position());
        // Pushes the attacker back along the horizontal angle toward the victim; pitch is zeroed
        // so the push stays level.
        MotionUtils.applyMotion(entity, new Vec3(0, -0.001, -0.3), new Vec2(rot.x, 0));
        // Camera shake
        shake(entity);
        // The victim shakes too; non-players are skipped inside shake.
        shake(victim);
    }

    /**
     * Only players have a camera, so other entities are ignored.
     */
    private static void shake(Entity entity) {
        if (entity instanceof Player player) {
            ShakeProcedure.shakeProcedure(
                    player,
                    0.7d, 0.8d, 0.0d, 0, 0, 10);
        }
    }
}
