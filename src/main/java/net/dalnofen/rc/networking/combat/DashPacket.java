/*
 * Sends a dash request with a sneaking flag and a rotation. On receipt, the main thread calls
 * StandDash.performDash with the context's player and both values. The payload is registered in
 * both directions through NetworkRegistry, so the same handler runs on whichever side gets the
 * packet.
 */
package net.dalnofen.rc.networking.combat;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.base.generic_actions.StandDash;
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
public record DashPacket(boolean isSneaking, float rotation) implements CustomPacketPayload {
    public static final Type<DashPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "dash"));
    /**
     * A boolean followed by a float, and the record's constructor takes them in the same order the
     * codec reads them.
     */
    public static final StreamCodec<ByteBuf, DashPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, DashPacket::isSneaking,
            ByteBufCodecs.FLOAT, DashPacket::rotation,
            DashPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(DashPacket data, final IPayloadContext context) {
            // Handle the data on the main thread
            context.enqueueWork(() -> StandDash.performDash(context.player(), data.isSneaking, data.rotation)
            );
        }
    }

    // Register payload handlers
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, DashPacket.Handler::handleData
        );
    }
}
