// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (the real game is not available here).
package net.minecraft.world.phys.shapes;

/** A block's collision shape: the full cube or nothing. */
public final class VoxelShape {
    public static final VoxelShape BLOCK = new VoxelShape(false);
    public static final VoxelShape EMPTY = new VoxelShape(true);

    private final boolean empty;

    private VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() { return empty; }
}
