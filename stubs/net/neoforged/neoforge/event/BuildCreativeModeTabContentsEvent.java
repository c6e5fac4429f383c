// Stand-in for NeoForge's net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent (the real loader is not available here).
package net.neoforged.neoforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on the mod bus for each creative tab while its contents are built. */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    /**
     * Ignores tab; NeoForge's getTab returns it.
     */
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
    }
}
