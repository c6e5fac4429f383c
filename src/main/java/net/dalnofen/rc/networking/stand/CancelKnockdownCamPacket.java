/*
 * Carries an empty signal whose only effect on receipt is a call to Move.cancelKnockdownCamClient
 * on the receiving side's main thread. The record has no fields, so nothing is written to the wire
 * and every instance is interchangeable.
 */
package net.dalnofen.rc.networking.stand;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.base.Move;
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
public record CancelKnockdownCamPacket() implements CustomPacketPayload {

    public static final Type<CancelKnockdownCamPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "cancel_knockdown_cam"));

    /**
     * A unit codec writes no bytes and decodes every message as this one shared instance. That
     * works because a record with no components carries no state to lose.
     */
    public static final StreamCodec<FriendlyByteBuf, CancelKnockdownCamPacket> STREAM_CODEC =
            StreamCodec.unit(new CancelKnockdownCamPacket());



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * HIGHEST priority makes this listener run before lower-priority listeners of the same
     * registration event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(CancelKnockdownCamPacket packet, IPayloadContext context) {
            // enqueueWork moves the call off the network thread and onto the main thread, where
            // game state may be touched.
            context.enqueueWork(() -> {
                Move.cancelKnockdownCamClient();
            });
        }
    }
}
