/*
 * Holds the mod's effect registry and listens for effects ending on entities. Both Expired and
 * Remove events go through handleRemove, which acts only on RcEffect instances. It runs their
 * onRemove hook and, for server players, also sends the effect's registry id to that player's
 * client.
 */
package net.dalnofen.rc.effects;

import net.dalnofen.rc.networking.EffectRemoveMessage;
import net.dalnofen.rc.networking.NetworkUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "rcturbo")
public class ModEffects {
    private static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "rcturbo");

    /**
     * Must be given the mod event bus so that the deferred entries are registered with the game.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }

    private static void handleRemove(Entity entity, MobEffectInstance effectInstance) {
        // A Remove event can carry no instance, for example when the effect was not active, so
        // null is ignored.
        if (effectInstance == null)
            return;

        if (!(effectInstance.getEffect().value() instanceof RcEffect rcEffect))
            return;

        rcEffect.onRemove(entity);

        // onRemove has already run for any entity type; only server players get the network
        // message.
        if (entity instanceof ServerPlayer serverPlayer) {
            ResourceLocation effectId =
                    BuiltInRegistries.MOB_EFFECT.getKey(effectInstance.getEffect().value());

            // A null key means the effect is not in the registry, and in that case nothing is
            // sent.
            if (effectId != null) {
                NetworkUtils.sendDataToClient(
                        serverPlayer,
                        new EffectRemoveMessage(effectId)
                );
            }
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        handleRemove(event.getEntity(), event.getEffectInstance());
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        handleRemove(event.getEntity(), event.getEffectInstance());
    }
}
