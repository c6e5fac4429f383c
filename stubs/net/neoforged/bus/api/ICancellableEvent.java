// Stand-in for NeoForge's net.neoforged.bus.api.ICancellableEvent (the real event bus is not available here).
package net.neoforged.bus.api;

/**
 * An event a listener can cancel: later listeners are skipped unless they subscribed with
 * receiveCanceled, and the poster reads isCanceled() to drop the action.
 */
public interface ICancellableEvent {
    default void setCanceled(boolean canceled) {
        ((Event) this).canceled = canceled;
    }

    default boolean isCanceled() {
        return ((Event) this).canceled;
    }
}
