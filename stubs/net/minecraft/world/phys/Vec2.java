// Stand-in for Minecraft's net.minecraft.world.phys.Vec2 (the real game is not available here).
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0, 0);

    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2 add(Vec2 o) { return new Vec2(x + o.x, y + o.y); }
    public Vec2 add(float f) { return new Vec2(x + f, y + f); }
    public Vec2 scale(float f) { return new Vec2(x * f, y * f); }
    public float length() { return (float) Math.sqrt(x * x + y * y); }

    @Override
    public boolean equals(Object o) { return o instanceof Vec2 v && v.x == x && v.y == y; }

    @Override
    public int hashCode() { return java.util.Objects.hash(x, y); }

    @Override
    public String toString() { return "(" + x + ", " + y + ")"; }
}
