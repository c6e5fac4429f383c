/*
 * Collects each payload's type, codec and handler in a static map. When the payload handler event
 * fires, every collected entry is registered for both directions.
 */
package net.dalnofen.rc.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkRegistry {
    /**
     * The map is keyed by payload type, so adding the same type twice keeps only the last codec
     * and handler.
     */
    private static final Map<CustomPacketPayload.Type, NetworkMessage> MESSAGES = new HashMap<>();

    @SuppressWarnings("rawtypes")
    private record NetworkMessage<T extends CustomPacketPayload>(
            StreamCodec reader,
            IPayloadHandler<T> handler
    ) {
    }

    public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type type, StreamCodec codec, IPayloadHandler<T> handler) {
        MESSAGES.put(type, new NetworkMessage<>(codec, handler));
    }

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // All payloads share the version string 1.0. Entries added to the map after this method
        // has run are never registered.
        final PayloadRegistrar registrar = event.registrar("1.0");
        MESSAGES.forEach((type, networkMessage) -> registrar.playBidirectional(
                type, networkMessage.reader(), networkMessage.handler()
        ));
    }
}
