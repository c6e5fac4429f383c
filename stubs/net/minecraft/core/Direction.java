// Stand-in for Minecraft's net.minecraft.core.Direction (the real game is not available here).
package net.minecraft.core;

/** The six block faces with their unit steps. */
public enum Direction {
    /**
     * Only two of Minecraft's six faces.
     */
    DOWN("down", 0, -1, 0),
    UP("up", 0, 1, 0);

    private final String name;
    private final Vec3i normal;

    Direction(String name, int x, int y, int z) {
        this.name = name;
        this.normal = new Vec3i(x, y, z);
    }

    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
