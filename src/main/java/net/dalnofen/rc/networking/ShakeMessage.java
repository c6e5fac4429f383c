/*
 * Carries camera shake settings: amplitude, frequency, noise and three tick counts named in,
 * during and out. The receiver passes the whole message, with its context, to
 * ClientShakeProcedure.shakeClient on the main thread. A failure there disconnects with a
 * translated message. At highest priority during handler registration, it adds itself to
 * NetworkRegistry like the other payloads.
 */
package net.dalnofen.rc.networking;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.camera.shake.ClientShakeProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record ShakeMessage(Double ampl, Double freq, Double noise, Integer in, Integer during, Integer out) implements CustomPacketPayload {
    public static final Type<ShakeMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "shake_camera"));
    /**
     * Three doubles then three ints, written and read in exactly this order. The six record
     * components must stay in the same order as the codec arguments, because the canonical
     * constructor receives them that way.
     */
    public static final StreamCodec<ByteBuf, ShakeMessage> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, ShakeMessage::ampl,
            ByteBufCodecs.DOUBLE, ShakeMessage::freq,
            ByteBufCodecs.DOUBLE, ShakeMessage::noise,
            ByteBufCodecs.INT, ShakeMessage::in,
            ByteBufCodecs.INT, ShakeMessage::during,
            ByteBufCodecs.INT, ShakeMessage::out,
            ShakeMessage::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(ShakeMessage data, final IPayloadContext context) {
            // Handle the data on the main thread
            context.enqueueWork(() -> ClientShakeProcedure.shakeClient(context, data)
            ).exceptionally(e -> {
                // Handle exception
                context.disconnect(Component.translatable("rcturbo.networking.failed", e.getMessage()));
                return null;
            });
        }
    }

    // Register payload handlers
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Highest priority puts this ahead of lower-priority listeners of the same event. The
        // entry must be in the map before NetworkRegistry.register iterates it.
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData
        );
    }
}
