/*
 * Carries a client's answer to a key query back to the server: the query id and whether the asked
 * key was held. The codec writes the UUID as its string text, then one boolean, and decodes in the
 * same order. The handler passes both values to Move.resolveKeyQuery on the main thread. The id is
 * the one QueryKeyPacket's client handler echoes back, which lets the server match each answer to
 * its question.
 */
package net.dalnofen.rc.networking.stand.keyquery;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.base.Move;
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
public record KeyStatePacket(UUID queryId, boolean held) implements CustomPacketPayload {

    public static final Type<KeyStatePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "key_state"));

    public static final StreamCodec<ByteBuf, KeyStatePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString),
            KeyStatePacket::queryId,
            ByteBufCodecs.BOOL,
            KeyStatePacket::held,
            KeyStatePacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(final KeyStatePacket data, final IPayloadContext context) {
            // enqueueWork moves the resolve off the network thread and onto the main game thread,
            // where game state can be touched.
            context.enqueueWork(() -> Move.resolveKeyQuery(data.queryId(), data.held()));
        }
    }

    /**
     * Registers this payload with NetworkRegistry when payload handlers are collected, pairing its
     * type, codec and handler.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }
}
