// Stand-in for NeoForge's net.neoforged.fml.common.EventBusSubscriber (the real loader is not available here).
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

/**
 * Its static @SubscribeEvent methods are registered by the loader on the sides in {@link #value()}:
 * mod-bus events (IModBusEvent) on the mod's bus, the rest on NeoForge.EVENT_BUS
 * (see net.neoforged.fml.javafmlmod.AutomaticEventSubscriber).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";

    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
