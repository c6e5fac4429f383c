// Stand-in for NeoForge's net.neoforged.bus.api.Event (the real event bus is not available here).
package net.neoforged.bus.api;

/** Base class of everything posted on an {@link IEventBus}. */
public abstract class Event {
    /** Set through {@link ICancellableEvent#setCanceled}; only cancellable events use it. */
    boolean canceled;

    protected Event() {
    }
}
