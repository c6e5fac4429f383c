/*
 * Gets a server level by dimension key from the running server, falling back to the overworld when
 * that key has no loaded level.
 */
package net.dalnofen.rc.utils;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class LevelUtils {
    public static ServerLevel getCurrentServerLevel(ResourceKey<Level> dimensionKey) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

        ServerLevel level = server.getLevel(dimensionKey);
        if (level == null) {
            level = getCurrentServerLevel(Level.OVERWORLD);
        }

        return level;
    }
}
