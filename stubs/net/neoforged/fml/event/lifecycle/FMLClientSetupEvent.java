// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent (the real loader is not available here).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on each mod bus after common setup, on the client only. */
public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
