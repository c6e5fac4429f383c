/*
 * Turns a decoded particle packet into a running Photon effect on the client, either pinned to the
 * block containing a point or attached to an entity. handle casts the level to ClientLevel, so it
 * must only receive a client level.
 */
package net.dalnofen.rc.networking.particle;

import com.lowdragmc.photon.client.fx.BlockEffectExecutor;
import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.fx.FXHelper;

import net.dalnofen.rc.particle.photon.PhotonParticleRegistry;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
final class PhotonParticleClientHandler {

    private PhotonParticleClientHandler() {}

    static void handle(final PhotonParticlePacket data, final Level level) {
        execute(data, (ClientLevel) level);
    }

    private static void execute(final PhotonParticlePacket data, final ClientLevel level) {

        final var fx = FXHelper.getFX(data.fx());

        // An FX location that FXHelper cannot resolve ends here, before any executor is built.
        if (fx == null) return;

        // An entity id of -1 selects position mode; in entity mode x, y, z and both angles are
        // ignored.
        if (data.entityId() == -1) {
            final var pos = new Vec3(data.x(), data.y(), data.z());
            final var blockCorner = new Vec3(Math.floor(pos.x()), Math.floor(pos.y()), Math.floor(pos.z()));
            final var posBlock = VecUtils.vec3ToBlockPos(blockCorner);

            // The offset is measured from the block centre: pos (3.25, 64.9, -1.5) has corner (3,
            // 64, -2) and offset (-0.25, 0.4, 0.0), and flooring puts negative coordinates in the
            // right block.
            final var offset = VecUtils.subtract(pos, blockCorner).subtract(0.5, 0.5, 0.5);

            final var fxExec = new BlockEffectExecutor(fx, level, posBlock);

            fxExec.setOffset(offset.toVector3f());

            fxExec.setRotation(normalToQuaternion(data.rotX(), data.rotY()));

            fxExec.setAllowMulti(true);

            fxExec.start();
        } else {
            final var entity = level.getEntity(data.entityId());

            if (entity == null) return;

            final var fxExec = new EntityEffectExecutor(fx, level, entity, EntityEffectExecutor.AutoRotate.LOOK);

            fxExec.setAllowMulti(true);

            // If the registry refuses the id, the executor is never started, but the entity link
            // is still recorded.
            if (!PhotonParticleRegistry.register(data.particleId(), fxExec)) {
                PhotonParticleRegistry.registerForEntity(entity.getUUID(), data.particleId(), data.firstPersonHidden());
                return;
            }

            fxExec.start();

            PhotonParticleRegistry.registerForEntity(entity.getUUID(), data.particleId(), data.firstPersonHidden());
        }
    }

    /**
     * Builds a unit normal from pitch and yaw in degrees and rotates +Y onto it; pitch 0 gives (0,
     * 1, 0) and the identity, while pitch 90 with yaw 0 gives (0, 0, 1).
     */
    private static Quaternionf normalToQuaternion(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(yaw);

        float nx = (float) (-Math.sin(p) * Math.sin(y));
        float ny = (float)  (Math.cos(p));
        float nz = (float) ( Math.sin(p) * Math.cos(y));

        return new Quaternionf().rotationTo(0, 1, 0, nx, ny, nz);
    }
}
