// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent (the real loader is not available here).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on each mod bus after registration, on both sides. */
public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
