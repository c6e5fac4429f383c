// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredItem (the real loader is not available here).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** A DeferredHolder for items (what DeferredRegister.Items hands out). */
public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    /**
     * Not an ItemLike, unlike NeoForge's.
     */
    protected DeferredItem(ResourceKey<Item> key) {
        super(key);
    }
}
