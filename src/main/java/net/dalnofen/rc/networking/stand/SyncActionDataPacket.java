/*
 * Pushes one named integer of a player's action data, a key and its value, and applies it through
 * UserStandActionData.applySync. The handler acts only when the player's level is client-side, so
 * receipt on a server leaves the data unchanged.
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
public record SyncActionDataPacket(String key, int value) implements CustomPacketPayload {

    public static final Type<SyncActionDataPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "sync_action_data"));

    /**
     * Encodes the key as a length-prefixed UTF-8 string, then the value as a four-byte int.
     * Decoding follows the same order into the record constructor.
     */
    public static final StreamCodec<ByteBuf, SyncActionDataPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SyncActionDataPacket::key,
                    ByteBufCodecs.INT, SyncActionDataPacket::value,
                    SyncActionDataPacket::new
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
        public static void handleData(SyncActionDataPacket data, IPayloadContext context) {
            context.enqueueWork(() -> {
                // Side guard: on a server-side level the message is dropped, so this message only
                // ever overwrites a client copy of the data.
                if (!context.player().level().isClientSide()) return;

                UserStandActionData.applySync(context.player(), data.key(), data.value());
            });
        }
    }
}
