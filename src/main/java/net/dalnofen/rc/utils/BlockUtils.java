/*
 * Scans straight down from the block under a position for the first block with a collision shape,
 * or, when asked, the first holding any fluid. The scan stops at a depth limit, and it returns
 * null when nothing matches.
 */
package net.dalnofen.rc.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockUtils {
    public static BlockPos getClosestBlockBelow(Level level, BlockPos origin, int maxDepth, boolean includeWaterlogged) {
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(origin.getX(), origin.getY() - 1, origin.getZ());

        // The range is inclusive and stays above the world floor. For example, origin y 64 with
        // maxDepth 10 checks y 63 down to 53, which is eleven blocks. A negative maxDepth skips
        // the loop.
        int minY = Math.max(level.getMinBuildHeight(), checkPos.getY() - maxDepth);

        while (checkPos.getY() >= minY) {
            BlockState state = level.getBlockState(checkPos);

            boolean isSolid = !state.isAir() && !state.getCollisionShape(level, checkPos).isEmpty();
            // Any non-empty fluid state counts, so lava and waterlogged blocks match as well as
            // water.
            boolean isWater = includeWaterlogged && !state.getFluidState().isEmpty();

            if (isSolid || isWater) {
                // The result is copied because checkPos keeps changing as the scan moves down.
                return checkPos.immutable();
            }

            checkPos.move(Direction.DOWN);
        }

        return null;
    }

    public static BlockPos getClosestBlockBelow(Level level, BlockPos origin, int maxDepth) {
        return getClosestBlockBelow(level, origin, maxDepth, false);
    }
}
