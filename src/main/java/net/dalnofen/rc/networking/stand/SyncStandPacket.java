/*
 * Replaces or clears the stand assigned to a player on the receiving client, keyed by a string id.
 * An empty id removes the stand. Any other id is resolved through Stand.getFromId and assigned if
 * found. Receipt on the server side does nothing.
 */
package net.dalnofen.rc.networking.stand;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.Stand;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record SyncStandPacket(String standId) implements CustomPacketPayload {

    public static final Type<SyncStandPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "sync_stand"));

    /**
     * The id travels as a length-prefixed UTF-8 string, so the empty string used for removal still
     * encodes, as just a zero length prefix.
     */
    public static final StreamCodec<ByteBuf, SyncStandPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    SyncStandPacket::standId,
                    SyncStandPacket::new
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
        public static void handleData(SyncStandPacket data, IPayloadContext context) {
            context.enqueueWork(() -> {
                // Held in a local because the side check, the removal and the assignment all need
                // the same player.
                Player player = context.player();

                if (!player.level().isClientSide()) return;

                // The empty id is the removal signal. It is checked before lookup, so it never
                // reaches Stand.getFromId.
                if (data.standId().isEmpty()) {
                    UserStandData.removeStand(player);
                } else {
                    Stand stand = Stand.getFromId(data.standId());
                    // An id that getFromId cannot resolve yields null and is ignored, leaving the
                    // player's current stand unchanged.
                    if (stand != null) {
                        UserStandData.setStand(player, stand);
                    }
                }
            });
        }
    }
}
