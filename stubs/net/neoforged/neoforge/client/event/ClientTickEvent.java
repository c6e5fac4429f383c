// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientTickEvent (the real loader is not available here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Fired before (Pre) and after (Post) each client tick (game bus). */
public abstract class ClientTickEvent extends Event {
    public static class Pre extends ClientTickEvent {
    }

    public static class Post extends ClientTickEvent {
    }
}
