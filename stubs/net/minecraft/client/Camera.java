// Stand-in for Minecraft's net.minecraft.client.Camera (the real game is not available here).
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

/**
 * The view the world is rendered from. The host calls setup once per frame with the player, its
 * detached/mirrored perspective and the partial tick, then reads position and rotation back.
 * Rotation is in degrees: yRot is yaw (0 looks toward +z), xRot is pitch (positive looks down).
 */
public class Camera {
    private BlockGetter level;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean detached;

    /**
     * Places the camera at the entity's eyes (interpolated over the partial tick) looking where it
     * looks; a detached camera is turned around when reversed and backed away up to 4 blocks.
     */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        setRotation(lerp(partialTick, entity.yRotO, entity.getYRot()), lerp(partialTick, entity.xRotO, entity.getXRot()));
        setPosition(entity.getEyePosition(partialTick));
        if (detached) {
            if (thirdPersonReverse) {
                setRotation(this.yRot + 180f, -this.xRot);
            }
            move(-getMaxZoom(4.0f), 0f, 0f);
        }
    }

    /** How far back (up to maxZoom) the camera can go before its view line hits a solid block. */
    protected float getMaxZoom(float maxZoom) {
        // Only the view line's centre is sampled, in 0.1-block steps against whole solid blocks;
        // Minecraft casts eight rays from points 0.1 off it and stops at block shapes.
        Vec3 back = forward().reverse();
        float reached = 0f;
        while (reached < maxZoom) {
            float next = Math.min(maxZoom, reached + 0.1f);
            // 0.1 of margin keeps the near plane out of the block face.
            Vec3 probe = this.position.add(back.scale(next + 0.1));
            if (this.level != null && this.level.getBlockState(BlockPos.containing(probe)).isSolid()) {
                break;
            }
            reached = next;
        }
        return reached;
    }

    /** Moves relative to the view: forward along the look, up, and to the left. */
    protected void move(float forwards, float up, float left) {
        Vec3 forward = forward();
        Vec3 leftVec = direction(0f, this.yRot - 90f);
        Vec3 upVec = forward.cross(leftVec);
        setPosition(this.position.add(forward.scale(forwards)).add(upVec.scale(up)).add(leftVec.scale(left)));
    }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    protected void setPosition(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public Vec3 getPosition() {
        return this.position;
    }

    public float getXRot() {
        return this.xRot;
    }

    public float getYRot() {
        return this.yRot;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public boolean isDetached() {
        return this.detached;
    }

    private Vec3 forward() {
        return direction(this.xRot, this.yRot);
    }

    private static Vec3 direction(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    private static float lerp(float delta, float from, float to) {
        return from + (to - from) * delta;
    }
}
