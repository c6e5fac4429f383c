/*
 * Sets whether a player's stand is on by passing the received boolean to UserStandData.setStandOn
 * on the main thread. The handler applies it only when the player's level is client-side.
 */
package net.dalnofen.rc.networking.stand;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.data.UserStandData;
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
public record SyncStandOnPacket(boolean standOn) implements CustomPacketPayload {

    public static final Type<SyncStandOnPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "sync_stand_on"));

    /**
     * One boolean, one byte on the wire, mapped to and from the record's standOn component.
     */
    public static final StreamCodec<ByteBuf, SyncStandOnPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SyncStandOnPacket::standOn,
                    SyncStandOnPacket::new
            );



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Registered at HIGHEST priority, so this listener runs ahead of lower-priority listeners for
     * the same event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(SyncStandOnPacket data, IPayloadContext context) {
            context.enqueueWork(() -> {
                // Receipt on the server side does nothing; the flag is written only into a
                // client-side player's data.
                if (!context.player().level().isClientSide()) return;

                UserStandData.setStandOn(context.player(), data.standOn());
            });
        }
    }
}
