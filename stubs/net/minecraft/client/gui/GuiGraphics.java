// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (the real game is not available here).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: each fill is kept (in order) so the host can print what a frame drew.
 * The host makes one per frame with the GUI-scaled screen size.
 */
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
        public int alpha() { return color >>> 24; }
        public int red() { return color >> 16 & 0xFF; }
        public int green() { return color >> 8 & 0xFF; }
        public int blue() { return color & 0xFF; }

        @Override
        public String toString() {
            return String.format("fill (%d, %d)-(%d, %d) rgb %d %d %d alpha %d", x1, y1, x2, y2, red(), green(), blue(), alpha());
        }
    }

    private final int guiWidth;
    private final int guiHeight;
    private final List<Fill> fills = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    /** Corners in either order; color is ARGB. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    /** Fills drawn so far, oldest first. */
    public List<Fill> fills() {
        return List.copyOf(fills);
    }
}
