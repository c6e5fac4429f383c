// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.IConfigScreenFactory (the real loader is not available here).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

/** Extension point: builds a mod's config screen, opened from {@code modListScreen}. */
@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
