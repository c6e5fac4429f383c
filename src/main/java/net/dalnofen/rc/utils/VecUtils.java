package net.dalnofen.rc.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class VecUtils {

    /**
     * Turns a local offset by a (yaw, pitch) rotation in degrees: z points along the facing, x to
     * its left and y up.
     */
    public static Vec3 rotateVec3(Vec3 vec, Vec2 rot) {
        // Pitch turns first, about x, then yaw about y; the other order gives a different vector.
        return vec.xRot((float) Math.toRadians(-rot.y)).yRot((float) Math.toRadians(-rot.x));
    }

    /**
     * The (yaw, pitch) in degrees that faces from one point toward the other.
     */
    public static Vec2 getRotationBetween(Vec3 from, Vec3 to) {
        Vec3 dir = to.subtract(from);
        // Yaw 0 faces +z and grows toward -x: a target 1 block along -x gives atan2(1, 0) = 90.
        float yaw = (float) Math.toDegrees(Math.atan2(-dir.x, dir.z));
        // Pitch is negative looking up: 1 up and 1 away gives -45. Equal points give yaw and pitch
        // 0.
        float pitch = (float) Math.toDegrees(-Math.atan2(dir.y, dir.horizontalDistance()));
        return new Vec2(yaw, pitch);
    }

    /**
     * Takes a (pitch, yaw) view rotation, as Entity#getRotationVector gives it, and swaps it into the
     * (yaw, pitch) order the rotations here take: the same facing.
     */
    public static Vec2 invertVec2(Vec2 rotationVector) {
        return new Vec2(rotationVector.y, rotationVector.x);
    }

    /**
     * The vector of the given length pointing back from a (yaw, pitch) rotation: the offset that
     * trails behind what faces that way.
     */
    public static Vec3 rotToVec3(Vec2 rot, double length) {
        return rotateVec3(new Vec3(0, 0, -length), rot);
    }

    public static BlockPos vec3ToBlockPos(Vec3 vec) {
        // Floors each coordinate, so -0.5 lands in block -1.
        return BlockPos.containing(vec);
    }

    public static Vec3 blockPosToVec3(BlockPos pos) {
        // The block's minimum corner, not its centre.
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }

    public static Vec3 add(Vec3 a, Vec3 b) {
        return a.add(b);
    }

    public static Vec3 subtract(Vec3 a, Vec3 b) {
        return a.subtract(b);
    }
}
