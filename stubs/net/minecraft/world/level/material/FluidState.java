// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (the real game is not available here).
package net.minecraft.world.level.material;

/** The flat world holds no water or lava, so every block's fluid is empty. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean isEmpty() { return this == EMPTY; }
}
