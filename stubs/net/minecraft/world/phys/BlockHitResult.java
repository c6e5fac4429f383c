// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (the real game is not available here).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    /**
     * Only the location is kept, unlike Minecraft's, which also keeps the side, the block position
     * and the inside flag.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
    }

    @Override
    public Type getType() { return Type.BLOCK; }
}
