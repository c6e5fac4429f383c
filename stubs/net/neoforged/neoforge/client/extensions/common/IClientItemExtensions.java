// Stand-in for NeoForge's net.neoforged.neoforge.client.extensions.common.IClientItemExtensions (the real loader is not available here).
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An item's client-side hooks, as registered through RegisterClientExtensionsEvent; the game asks them for the item's renderer. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.getItem());
    }

    static IClientItemExtensions of(Item item) {
        return RegisterClientExtensionsEvent.ITEMS.getOrDefault(item, DEFAULT);
    }

    /** The renderer of items whose model is drawn by code; by default the game's own. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return RegisterClientExtensionsEvent.VANILLA_RENDERER;
    }
}
