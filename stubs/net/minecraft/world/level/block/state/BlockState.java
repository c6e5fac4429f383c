// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (the real game is not available here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The two blocks of the flat world: air, and the solid stone below y = 0. */
public final class BlockState {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);

    private final boolean solid;

    private BlockState(boolean solid) {
        this.solid = solid;
    }

    public boolean isAir() { return !solid; }

    public boolean isSolid() { return solid; }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public FluidState getFluidState() { return FluidState.EMPTY; }

    @Override
    public String toString() { return solid ? "minecraft:stone" : "minecraft:air"; }
}
