/*
 * Sends whether the player is blocking. On the main thread, the handler stores that flag for the
 * context's player through UserStandActionData.setIsBlocking.
 */
package net.dalnofen.rc.networking.combat;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.data.UserStandActionData;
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
public record GuardPacket(boolean blocking) implements CustomPacketPayload {
    public static final Type<GuardPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "guard"));
    public static final StreamCodec<ByteBuf, GuardPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, GuardPacket::blocking,
            GuardPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(GuardPacket data, final IPayloadContext context) {
            // The flag is stored exactly as received, true or false, so this one packet type
            // covers both starting and ending a block.
            context.enqueueWork(() -> UserStandActionData.setIsBlocking(context.player(), data.blocking())
            );
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Queued in NetworkRegistry at highest priority. NetworkRegistry then registers it for
        // both directions with this same handler.
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, GuardPacket.Handler::handleData
        );
    }
}
