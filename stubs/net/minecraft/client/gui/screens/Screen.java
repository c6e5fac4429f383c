// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (the real game is not available here).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width;
    public int height;

    /**
     * The title is dropped, unlike Minecraft's Screen.
     */
    protected Screen(Component title) {
    }

    /** Sizes the screen to the GUI-scaled window and lets it lay itself out. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }
}
