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
public class OnEntityBlock {
    public static void onHitTanked(Entity blocker, Entity attacker) {

        // Sound
        SoundUtils.playSoundOnCoord(
                blocker.level(), blocker.blockPosition(),
                ModSounds.BLOCK.get(),
                0.1f, 1f
        );
        // Block particle
        Move.playVictimParticle(blocker, attacker, PhotonParticleRegister.E_BLOCK, 0.2f);
        // Knockback
        Vec2 rot = VecUtils.getRotationBetween(blocker.position(), attacker.position());
        // Pushes the blocker back along the horizontal angle, away from the attacker; pitch is
        // zeroed so the push stays level.
        MotionUtils.applyMotion(blocker, new Vec3(0, -0.001, -0.3), new Vec2(rot.x, 0));
        // Camera shake
        shake(blocker);
        // The attacker shakes too; non-players are skipped inside shake.
        shake(attacker);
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
