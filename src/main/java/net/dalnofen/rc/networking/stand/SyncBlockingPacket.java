/*
 * Mirrors a player's blocking flag onto the receiving client by passing it to
 * UserStandActionData.applyBlockingSync. The payload is one boolean. The handler ignores the
 * message unless the player's level is client-side.
 */
package net.dalnofen.rc.networking.stand;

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
public record SyncBlockingPacket(boolean blocking) implements CustomPacketPayload {

    public static final Type<SyncBlockingPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "sync_blocking"));

    /**
     * A one-field composite: the boolean goes out as a single byte and is read back into a new
     * record.
     */
    public static final StreamCodec<ByteBuf, SyncBlockingPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SyncBlockingPacket::blocking,
                    SyncBlockingPacket::new
            );



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(SyncBlockingPacket data, IPayloadContext context) {
            context.enqueueWork(() -> {
                // Returning here on a server-side level keeps this message from altering blocking
                // state there; only client levels apply it.
                if (!context.player().level().isClientSide()) return;

                // Runs inside enqueueWork, so the flag is applied on the main thread rather than
                // during decoding.
                UserStandActionData.applyBlockingSync(context.player(), data.blocking());
            });
        }
    }
}
