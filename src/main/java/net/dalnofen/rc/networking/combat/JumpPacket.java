/*
 * Sends a jump request carrying a sneaking flag and a rotation. The main thread then calls
 * StandJump.performJump with the context's player and both values. Its layout matches DashPacket,
 * but it has its own type id, so the two are told apart on arrival.
 */
package net.dalnofen.rc.networking.combat;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.base.generic_actions.StandJump;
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
public record JumpPacket(boolean isSneaking, float rotation) implements CustomPacketPayload {
    public static final Type<JumpPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "jump"));
    /**
     * Encoded as a one-byte boolean followed by a four-byte float, in that order.
     */
    public static final StreamCodec<ByteBuf, JumpPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, JumpPacket::isSneaking,
            ByteBufCodecs.FLOAT, JumpPacket::rotation,
            JumpPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(JumpPacket data, final IPayloadContext context) {
            // Handle the data on the main thread
            context.enqueueWork(() -> StandJump.performJump(context.player(), data.isSneaking, data.rotation)
            );
        }
    }

    // Register payload handlers
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, JumpPacket.Handler::handleData
        );
    }
}
