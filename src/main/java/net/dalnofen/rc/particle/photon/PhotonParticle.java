/*
 * A handle to one spawned photon effect, addressed by its UUID, used to move, scale, rotate or
 * cancel it after it has spawned. Each change becomes a PhotonUpdatePacket holding an opcode and
 * four floats. On the client it is applied straight away through the packet's local handler; on
 * the server it is sent to every player in the level. The setters return this, so calls chain, as
 * in offset(0f, 1f, 0f).scale(2f). cancel uses the same client/server split with a
 * PhotonCancelPacket.
 */
package net.dalnofen.rc.particle.photon;

import java.util.UUID;

import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.particle.PhotonCancelPacket;
import net.dalnofen.rc.networking.particle.PhotonUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class PhotonParticle {

    private final UUID id;
    private final Entity entity;
    private final Level level;

    /**
     * Null when the three-argument constructor is used.
     */
    private final UUID owner;

    PhotonParticle(UUID id, Entity entity, Level level) {
        this(id, entity, level, null);
    }

    PhotonParticle(UUID id, Entity entity, Level level, UUID owner) {
        this.id = id;
        this.entity = entity;
        this.level = level;
        this.owner = owner;
    }

    public PhotonParticle offset(float x, float y, float z) {
        // Only the rotation opcode uses the fourth float; offset and scale send 0 in that slot.
        return this.dispatch(new PhotonUpdatePacket(id, PhotonUpdatePacket.OFFSET, x, y, z, 0f));
    }

    public PhotonParticle scale(float x, float y, float z) {
        return dispatch(new PhotonUpdatePacket(id, PhotonUpdatePacket.SCALE, x, y, z, 0f));
    }

    public PhotonParticle scale(float uniform) {
        return this.scale(uniform, uniform, uniform);
    }

    /**
     * Turns yaw and pitch into a direction, then builds the quaternion that turns +Y onto it.
     * Pitch 0 gives (0,1,0), which is no rotation. Pitch 90 with yaw 0 gives (0,0,1), tipping +Y
     * onto +Z.
     */
    public PhotonParticle rotation(float yaw, float pitch) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(yaw);
        float nx = (float) (-Math.sin(p) * Math.sin(y));
        float ny = (float) Math.cos(p);
        float nz = (float) (Math.sin(p) * Math.cos(y));

        Quaternionf q = new Quaternionf().rotationTo(0f, 1f, 0f, nx, ny, nz);
        return this.rotation(q);
    }

    public PhotonParticle rotation(Quaternionf q) {
        // Sends the quaternion's x, y, z and w as the four floats.
        return dispatch(new PhotonUpdatePacket(id, PhotonUpdatePacket.ROTATION, q.x, q.y, q.z, q.w));
    }

    public PhotonParticle rotationEuler(float yawDeg, float pitchDeg, float rollDeg) {
        // Degrees are converted to radians, and rotateYXZ composes yaw about Y, pitch about X and
        // roll about Z, in that order.
        Quaternionf q = new Quaternionf().rotateYXZ((float) Math.toRadians(yawDeg), (float) Math.toRadians(pitchDeg), (float) Math.toRadians(rollDeg));
        return this.rotation(q);
    }

    public void cancel() {
        PhotonCancelPacket packet = new PhotonCancelPacket(this.id);
        if (this.level.isClientSide()) {
            PhotonCancelPacket.Handler.handleLocal(packet, this.level);
        } else {
            // Any level that is not client side is cast to ServerLevel. Unlike position-based
            // emits, there is no distance filter: every player in the level receives it.
            for (ServerPlayer player : ((ServerLevel) this.level).players()) {
                NetworkUtils.sendDataToClient(player, packet);
            }
        }
    }

    public UUID getId() {
        return this.id;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public UUID getOwner() {
        return this.owner;
    }

    /**
     * Shared by all setters: it applies or broadcasts the update, then returns this so the calls
     * can chain.
     */
    private PhotonParticle dispatch(PhotonUpdatePacket packet) {
        if (this.level.isClientSide()) {
            PhotonUpdatePacket.Handler.handleLocal(packet, this.level);
        } else {
            for (ServerPlayer player : ((ServerLevel) this.level).players()) {
                NetworkUtils.sendDataToClient(player, packet);
            }
        }
        return this;
    }
}
