// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.ConfigurationScreen (the real loader is not available here).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

/** The generic config screen for a mod: lists the configs the mod registered on its container. */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
        this.mod = mod;
        this.parent = parent;
    }

    public ModContainer getMod() {
        return mod;
    }

    public Screen getParent() {
        return parent;
    }
}
