/*
 * Spawns and cancels photon effects from either side. Each method builds a packet; on the client
 * it runs the packet's local handler, and on the server it sends the packet to players in the
 * level. Position-based emits reach only players within 64 blocks and return nothing.
 * Entity-attached emits reach every player in the level and return a PhotonParticle with the same
 * random UUID, so later updates and cancels reach the same effect. emitParticleHandle is client
 * only: it starts an executor directly and sends no packet.
 */
package net.dalnofen.rc.particle.photon;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.fx.FX;
import com.lowdragmc.photon.client.fx.FXHelper;

import java.util.UUID;

import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.particle.PhotonCancelPacket;
import net.dalnofen.rc.networking.particle.PhotonParticlePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class PhotonUtils {

    /**
     * 64 × 64 = 4096 is compared against distanceToSqr, which avoids a square root. A player at
     * exactly 64 blocks still receives the packet.
     */
    private static final double RANGE_SQ = 64.0 * 64.0;


    public static void emitParticle(ResourceLocation particle, Level level, Vec3 pos, float yaw, float pitch) {
        // Passes -1 where the entity variants pass entity.getId(), since no entity is involved.
        // The packet takes pitch before yaw, the reverse of this method's parameters.
        PhotonParticlePacket packet = new PhotonParticlePacket(UUID.randomUUID(), particle, pos.x(), pos.y(), pos.z(), pitch, yaw, -1);

        if (level.isClientSide()) {
            PhotonParticlePacket.Handler.handleLocal(packet, level);
        } else {
            for (ServerPlayer player : ((ServerLevel) level).players()) {
                if (player.distanceToSqr(pos) <= RANGE_SQ) {
                    NetworkUtils.sendDataToClient(player, packet);
                }
            }
        }
    }

    public static void emitParticle(ResourceLocation particle, Level level, Vec3 pos) {
        // Emits with yaw and pitch both 0.
        emitParticle(particle, level, pos, 0, 0);
    }

    public static PhotonParticle emitParticle(ResourceLocation particle, Level level, Entity entity) {
        return emitParticle(particle, level, entity, false);
    }

    public static PhotonParticle emitParticle(ResourceLocation particle, Level level, Entity entity, boolean firstPersonHidden) {
        UUID id = UUID.randomUUID();
        // Position fields are zero; the entity's numeric id is sent instead, together with the
        // first-person-hidden flag.
        PhotonParticlePacket packet = new PhotonParticlePacket(id, particle, 0, 0, 0, 0, 0, entity.getId(), firstPersonHidden);

        if (level.isClientSide()) {
            PhotonParticlePacket.Handler.handleLocal(packet, level);
        } else {
            for (ServerPlayer player : ((ServerLevel) level).players()) {
                NetworkUtils.sendDataToClient(player, packet);
            }
        }

        // The handle reuses the packet's UUID so later offset, scale, rotation and cancel calls
        // address this effect.
        return new PhotonParticle(id, entity, level);
    }

    public static PhotonParticle emitParticle(ResourceLocation particle, Level level, Entity entity, float yaw, float pitch) {
        return emitParticle(particle, level, entity, yaw, pitch, false);
    }

    public static PhotonParticle emitParticle(ResourceLocation particle, Level level, Entity entity, float yaw, float pitch, boolean firstPersonHidden) {
        UUID id = UUID.randomUUID();
        // Same as the overload above, but it carries the given angles, again with pitch placed
        // before yaw.
        PhotonParticlePacket packet = new PhotonParticlePacket(id, particle, 0, 0, 0, pitch, yaw, entity.getId(), firstPersonHidden);

        if (level.isClientSide()) {
            PhotonParticlePacket.Handler.handleLocal(packet, level);
        } else {
            for (ServerPlayer player : ((ServerLevel) level).players()) {
                NetworkUtils.sendDataToClient(player, packet);
            }
        }

        return new PhotonParticle(id, entity, level);
    }


    public static void cancelParticle(Level level, Entity entity) {
        // Passes null as the particle, where the next overload passes one effect id for the same
        // entity.
        PhotonCancelPacket packet = new PhotonCancelPacket(entity.getId(), null);

        if (level.isClientSide()) {
            PhotonCancelPacket.Handler.handleLocal(packet, level);
        } else {
            for (ServerPlayer player : ((ServerLevel) level).players()) {
                NetworkUtils.sendDataToClient(player, packet);
            }
        }
    }

    public static void cancelParticle(Level level, ResourceLocation particle, Entity entity) {
        PhotonCancelPacket packet = new PhotonCancelPacket(entity.getId(), particle);

        if (level.isClientSide()) {
            PhotonCancelPacket.Handler.handleLocal(packet, level);
        } else {
            for (ServerPlayer player : ((ServerLevel) level).players()) {
                NetworkUtils.sendDataToClient(player, packet);
            }
        }
    }


    /**
     * Client only; the effect is started just for this client and no other player is told of it.
     */
    @OnlyIn(Dist.CLIENT)
    public static PhotonParticle emitParticleHandle(ResourceLocation particle, Level level, Entity entity) {
        FX fx = FXHelper.getFX(particle);
        // Returns null when FXHelper has no effect for this id, so callers must check the result.
        if (fx == null) return null;

        UUID id = UUID.randomUUID();
        // The executor follows the entity with LOOK auto-rotation, and setAllowMulti(true) is set
        // before start.
        EntityEffectExecutor exec = new EntityEffectExecutor(fx, level, entity, EntityEffectExecutor.AutoRotate.LOOK);
        exec.setAllowMulti(true);

        // Registration fails when a forceKill for this id came first. The runtime is then
        // destroyed, start is never called and null is returned.
        if (!PhotonParticleRegistry.register(id, exec)) return null;

        // Starts only after the executor is in the registry, so get and the entity-hiding logic
        // can find it at once.
        exec.start();
        return new PhotonParticle(id, entity, level);
    }
}
