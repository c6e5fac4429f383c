/*
 * Carries a mob effect's registry id across the network and, on receipt, looks the effect up and
 * calls its client removal hook if it is an RcEffect. The static register method adds the payload
 * type, codec and handler to NetworkRegistry, which later registers them with the game's payload
 * registrar. The work runs on the main thread through enqueueWork, and any exception thrown there
 * disconnects the connection with a translated message.
 */
package net.dalnofen.rc.networking;

import net.dalnofen.rc.effects.RcEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record EffectRemoveMessage(ResourceLocation effectId) implements CustomPacketPayload {
    public static final Type<EffectRemoveMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "effect_remove"));
    /**
     * Only the id travels on the wire, and the receiving side resolves the effect again from
     * BuiltInRegistries.
     */
    public static final StreamCodec<FriendlyByteBuf, EffectRemoveMessage> STREAM_CODEC = StreamCodec.composite(ResourceLocation.STREAM_CODEC, EffectRemoveMessage::effectId, EffectRemoveMessage::new);


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class ClientHandler {
        public static void handleData(EffectRemoveMessage data, final IPayloadContext context) {
            context.enqueueWork(() -> {
                // An unknown id gives an empty Optional, and an effect that is not an RcEffect is
                // skipped, so neither case fails or disconnects.
                BuiltInRegistries.MOB_EFFECT.getOptional(data.effectId).ifPresent(effect -> {
                    if (effect instanceof RcEffect rcEffect) {
                        rcEffect.onRemoveClient();
                    }});
                }).exceptionally(e -> {
                    context.disconnect(Component.translatable("rcturbo.networking.failed", e.getMessage()));
                    return null;
                });
        }
    }


    // Register payload handlers
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, ClientHandler::handleData
        );
    }
}
