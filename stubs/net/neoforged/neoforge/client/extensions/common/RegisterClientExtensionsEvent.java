// Stand-in for NeoForge's net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent (the real loader is not available here).
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired once on the client: mods and libraries attach client extensions to their items. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();
    static final BlockEntityWithoutLevelRenderer VANILLA_RENDERER = new BlockEntityWithoutLevelRenderer();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        // Re-registering an item overwrites here; NeoForge throws.
        for (Item item : items) ITEMS.put(item, extensions);
    }
}
