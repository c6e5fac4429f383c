/*
 * Checks whether a point lies within a range of a centre by comparing squared distances, so no
 * square root is taken.
 */
package net.dalnofen.rc.utils;

import net.minecraft.world.phys.Vec3;

public class PositionUtils {

    public static boolean isVec3InRange(Vec3 center, Vec3 pos, double range) {
        return center.distanceToSqr(pos) <= range * range;
    }
}
