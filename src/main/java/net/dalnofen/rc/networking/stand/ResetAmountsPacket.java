/*
 * Tells the receiver to call UserStandActionData.resetCurrentAmounts for the player in the payload
 * context. The message has no fields, and the handler itself checks no side before running the
 * reset on the main thread.
 */
package net.dalnofen.rc.networking.stand;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record ResetAmountsPacket() implements CustomPacketPayload {

    public static final Type<ResetAmountsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "reset_amounts"));

    /**
     * A unit codec sends nothing on the wire, and every decode yields this same instance.
     */
    public static final StreamCodec<FriendlyByteBuf, ResetAmountsPacket> STREAM_CODEC =
            StreamCodec.unit(new ResetAmountsPacket());



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(ResetAmountsPacket packet, IPayloadContext context) {
            // The reset runs inside enqueueWork, so it happens on the main thread rather than on
            // the network thread that decoded the message.
            context.enqueueWork(() -> {
                UserStandActionData.resetCurrentAmounts(context.player());
            });
        }
    }
}
