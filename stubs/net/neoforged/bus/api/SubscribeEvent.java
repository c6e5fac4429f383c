// Stand-in for NeoForge's net.neoforged.bus.api.SubscribeEvent (the real event bus is not available here).
package net.neoforged.bus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a one-parameter method (the event type) found by {@link IEventBus#register(Object)}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;

    /** Also called for events an earlier listener cancelled. */
    boolean receiveCanceled() default false;
}
