// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityAnchorArgument (the real game is not available here).
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    // Which point of an entity a look-at turns: its feet or its eyes.
    public enum Anchor {
        FEET,
        EYES
    }
}
