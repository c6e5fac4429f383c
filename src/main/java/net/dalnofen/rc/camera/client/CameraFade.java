package net.dalnofen.rc.camera.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A full-screen colour overlay that fades in, holds and fades out. Timings are in ticks and run on
 * the client level's game time; the colour defaults to black and stays as set for later fades.
 */
public class CameraFade {
    private static final CameraFade INSTANCE = new CameraFade();

    private int fadeIn;
    private int hold;
    private int fadeOut;
    private int red;
    private int green;
    private int blue;
    private boolean active;
    /** Game time the current fade started at; NaN until the first frame that can read the time. */
    private double startTime = Double.NaN;

    public static CameraFade getInstance() {
        return INSTANCE;
    }

    /** Starts a new fade with these durations, replacing any fade still running. */
    public void timings(int fadeIn, int hold, int fadeOut) {
        this.fadeIn = Math.max(0, fadeIn);
        this.hold = Math.max(0, hold);
        this.fadeOut = Math.max(0, fadeOut);
        this.active = true;
        // With no level loaded the start stays NaN, and render takes its first readable time as
        // the start instead.
        this.startTime = now(0f);
    }

    /** Channels are 0 to 255; values outside are clamped. */
    public void color(int r, int g, int b) {
        this.red = clamp(r);
        this.green = clamp(g);
        this.blue = clamp(b);
    }

    public void render(GuiGraphics guiGraphics, float partialTick) {
        if (!this.active) return;
        double now = now(partialTick);
        // With no level there is no clock, so the fade waits rather than drawing.
        if (Double.isNaN(now)) return;
        if (Double.isNaN(this.startTime)) this.startTime = now;

        float alpha = alphaAt(now - this.startTime);
        // Past the fade-out the overlay stops; only another timings() call brings it back.
        if (alpha < 0) {
            this.active = false;
            return;
        }
        // Alpha is in [0, 1], so times 255 it fits the top byte; e.g. alpha 0.5 rounds to 128.
        int argb = Math.round(alpha * 255) << 24 | this.red << 16 | this.green << 8 | this.blue;
        guiGraphics.fill(0, 0, guiGraphics.guiWidth(), guiGraphics.guiHeight(), argb);
    }

    /** Opacity after the given ticks: rising, holding at 1, falling; -1 once the fade is over. */
    private float alphaAt(double elapsed) {
        // A zero fade-in never takes this branch, because elapsed is not below 0, so nothing
        // divides by zero. With 10/20/10 ticks, 35 ticks in gives 1 - 5/10 = 0.5.
        if (elapsed < this.fadeIn) return (float) (elapsed / this.fadeIn);
        elapsed -= this.fadeIn;
        if (elapsed < this.hold) return 1f;
        elapsed -= this.hold;
        if (elapsed < this.fadeOut) return (float) (1 - elapsed / this.fadeOut);
        return -1f;
    }

    private static double now(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.level == null ? Double.NaN : minecraft.level.getGameTime() + partialTick;
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
