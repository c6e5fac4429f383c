/*
 * Lets the server ask a client whether a given attack, dash or lock key is down right now. The
 * packet carries a query id and a KeyTarget. The client handler reads the live key state on the
 * main thread and replies with a KeyStatePacket that holds the same id. The target travels as one
 * byte holding its ordinal, so both sides must share the same enum order.
 */
package net.dalnofen.rc.networking.stand.keyquery;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.dalnofen.rc.keys.ModKeys;
import net.dalnofen.rc.keys.combat.AttackInput;
import net.dalnofen.rc.keys.combat.CombatKeys;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.NetworkRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record QueryKeyPacket(UUID queryId, KeyTarget key) implements CustomPacketPayload {

    /**
     * Constant order is the wire format: HEAVY is sent as byte 3 and read back through
     * values()[3]. Appending keeps earlier values, but inserting or reordering changes what every
     * existing byte means.
     */
    public enum KeyTarget {LIGHT, MEDIUM, X, HEAVY, DASH, LOCK}

    public static final Type<QueryKeyPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "query_key"));

    // Encodes the key target as its ordinal in a single byte
    private static final StreamCodec<ByteBuf, KeyTarget> KEY_CODEC =
            ByteBufCodecs.BYTE.map(b -> KeyTarget.values()[b & 0xFF], k -> (byte) k.ordinal());

    /**
     * Writes the UUID as its string text, then the key byte, and decodes in that same order.
     */
    public static final StreamCodec<ByteBuf, QueryKeyPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString),
            QueryKeyPacket::queryId,
            KEY_CODEC,
            QueryKeyPacket::key,
            QueryKeyPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @EventBusSubscriber(modid = "rcturbo", value = Dist.CLIENT)
    public static class Handler {
        /**
         * Runs on the client that received the query and samples its keys when the queued work
         * runs, not when the packet arrived.
         */
        public static void handleData(final QueryKeyPacket data, final IPayloadContext context) {
            context.enqueueWork(() -> {
                // The switch covers all six targets with no default. The four attack targets go
                // through CombatKeys by their matching KeyType, and DASH and LOCK read the mod's
                // key mappings directly.
                boolean held = switch (data.key()) {
                    case LIGHT -> CombatKeys.isKeyHeld(AttackInput.KeyType.LIGHT);
                    case MEDIUM -> CombatKeys.isKeyHeld(AttackInput.KeyType.MEDIUM);
                    case X -> CombatKeys.isKeyHeld(AttackInput.KeyType.X);
                    case HEAVY -> CombatKeys.isKeyHeld(AttackInput.KeyType.HEAVY);
                    case DASH -> ModKeys.DASH.isDown();
                    case LOCK -> ModKeys.LOCK.isDown();
                };

                // Echoes the query id unchanged, so the server's resolver can tie this answer to
                // its pending question.
                ClientNetworkUtils.sendDataToServer(new KeyStatePacket(data.queryId(), held));
            });
        }

        @SubscribeEvent
        public static void register(final RegisterPayloadHandlersEvent event) {}

        /**
         * Uses the vanilla mapping's state when the custom mapping has no key bound, and otherwise
         * uses the custom mapping's state.
         */
        private static boolean isHeld(final KeyMapping custom, final KeyMapping vanilla) {
            return custom.isUnbound() ? vanilla.isDown() : custom.isDown();
        }
    }

    /**
     * Registers this payload with NetworkRegistry, pairing its type and codec with the client
     * handler above.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }
}
