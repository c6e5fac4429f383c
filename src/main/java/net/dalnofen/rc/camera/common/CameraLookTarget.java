package net.dalnofen.rc.camera.common;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * What the camera faces: a fixed position, or an entity by id (entity ids match between the server
 * and the client level, so the id is resolved on the client each frame and follows the entity).
 */
public class CameraLookTarget {
    private final Vec3 position;
    private final int entityId;

    private CameraLookTarget(Vec3 position, int entityId) {
        this.position = position;
        this.entityId = entityId;
    }

    public static CameraLookTarget position(Vec3 position) {
        // -1 marks a position target; the id is never read while a position is held.
        return new CameraLookTarget(position, -1);
    }

    public static CameraLookTarget entity(Entity entity) {
        // Only the id is kept, so the target follows the entity and never holds a reference to it.
        return new CameraLookTarget(null, entity.getId());
    }

    /**
     * The point to face in the given level: the position, or the entity's eyes; null when the
     * entity is not (or no longer) in that level.
     */
    public Vec3 resolve(Level level, float partialTick) {
        if (this.position != null) {
            return this.position;
        }
        Entity entity = level == null ? null : level.getEntity(this.entityId);
        return entity == null ? null : entity.getEyePosition(partialTick);
    }

    /** A flag for the kind, then either the entity id or the three coordinates. */
    public void encode(FriendlyByteBuf buf) {
        // true means an entity target. decode reads this flag first, so the two must stay in step.
        buf.writeBoolean(this.position == null);
        if (this.position == null) {
            buf.writeInt(this.entityId);
        } else {
            buf.writeDouble(this.position.x);
            buf.writeDouble(this.position.y);
            buf.writeDouble(this.position.z);
        }
    }

    public static CameraLookTarget decode(FriendlyByteBuf buf) {
        if (buf.readBoolean()) {
            return new CameraLookTarget(null, buf.readInt());
        }
        // Java evaluates arguments left to right, so x, y and z are read in the order encode wrote
        // them.
        return new CameraLookTarget(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), -1);
    }

    @Override
    public String toString() {
        return this.position != null ? "position " + this.position : "entity #" + this.entityId;
    }
}
