// Stand-in for GeckoLib's software.bernie.geckolib.util.Color (the real library is not available here).
package software.bernie.geckolib.util;

public final class Color {
    public static final Color WHITE = ofARGB(255, 255, 255, 255);

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public static Color ofARGB(int alpha, int red, int green, int blue) {
        return new Color(clamp(alpha) << 24 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public int argbInt() {
        return argb;
    }

    public int getAlpha() {
        return (argb >>> 24) & 0xFF;
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color other && other.argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        return String.format("Color{argb=%08x}", argb);
    }
}
