// Stand-in for NeoForge's net.neoforged.fml.event.IModBusEvent (the real loader is not available here).
package net.neoforged.fml.event;

/** Marker: events implementing this are posted on a mod's own bus, all others on NeoForge.EVENT_BUS. */
public interface IModBusEvent {
}
