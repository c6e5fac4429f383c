// Stand-in for NeoForge's net.neoforged.bus.api.IEventBus (the real event bus is not available here).
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Registers the @SubscribeEvent methods of a target: the static ones when given a Class, the
     * instance ones when given any other object. Registering the same method twice is a no-op.
     */
    void register(Object target);

    /** A listener whose event type is not given (lambda / method reference): see EventBus. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener);

    /** Calls every matching listener, HIGHEST to LOWEST (skipping, once cancelled, those without receiveCanceled), and returns the event. */
    <T extends Event> T post(T event);
}
