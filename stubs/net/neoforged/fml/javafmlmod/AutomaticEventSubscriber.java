// Stand-in for NeoForge's net.neoforged.fml.javafmlmod.AutomaticEventSubscriber (the real loader is not available here).
package net.neoforged.fml.javafmlmod;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

/** What the loader does for each @EventBusSubscriber class of a mod. */
public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    /**
     * Registers the static @SubscribeEvent methods of {@code subscriber} if its annotation lists
     * {@code dist}: IModBusEvent listeners on {@code modBus}, the others on NeoForge.EVENT_BUS.
     * Returns false (and registers nothing) when the class is not annotated or not for this side.
     */
    public static boolean inject(Class<?> subscriber, IEventBus modBus, Dist dist) {
        EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
        if (annotation == null || !Arrays.asList(annotation.value()).contains(dist)) {
            return false;
        }
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())
                    || method.getParameterCount() != 1) {
                continue;
            }
            boolean modEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
            IEventBus bus = modEvent ? modBus : NeoForge.EVENT_BUS;
            ((EventBus) bus).registerMethod(null, method);
        }
        return true;
    }
}
