// Stand-in for Minecraft's net.minecraft.client.KeyMapping (the real game is not available here).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key binding: held state, and the presses not yet consumed. */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final int keyCode;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.put(name, this);
    }

    /** The mapping of that name (vanilla's or a mod's), or null. */
    public static KeyMapping get(String name) { return ALL.get(name); }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public boolean isDown() { return isDown; }
    public boolean isUnbound() { return keyCode == InputConstants.UNKNOWN.getValue(); }

    /** Presses or lets go of the key; each press counts as a click. */
    public void setDown(boolean down) {
        // Minecraft's setDown only sets the state; a separate click call counts presses.
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
