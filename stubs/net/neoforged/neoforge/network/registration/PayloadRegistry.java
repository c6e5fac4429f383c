// Stand-in for NeoForge's payload registry (net.neoforged.neoforge.network.registration.NetworkRegistry; the real loader is not available here).
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Every payload type registered through a PayloadRegistrar, by id. The game delivers a payload
 * with {@link #deliver}: encode with the registered codec into a netty buffer, decode a fresh
 * payload from it, and hand that to the registered handler with the receiving side's context.
 */
public final class PayloadRegistry {
    public enum Direction {
        TO_CLIENT,
        BIDIRECTIONAL;

        public boolean allows(boolean toClient) {
            return this == BIDIRECTIONAL || (this == TO_CLIENT) == toClient;
        }
    }

    public record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
                                                       StreamCodec<? super FriendlyByteBuf, T> codec,
                                                       IPayloadHandler<T> handler,
                                                       Direction direction,
                                                       String version) {
        public void encode(FriendlyByteBuf buf, CustomPacketPayload payload) {
            @SuppressWarnings("unchecked")
            T typed = (T) payload;
            codec.encode(buf, typed);
        }

        public T decode(FriendlyByteBuf buf) {
            return codec.decode(buf);
        }

        public void handle(CustomPacketPayload payload, IPayloadContext context) {
            @SuppressWarnings("unchecked")
            T typed = (T) payload;
            handler.handle(typed, context);
        }
    }

    private static final Map<ResourceLocation, Entry<?>> ENTRIES = new ConcurrentHashMap<>();

    private PayloadRegistry() {
    }

    static void add(Entry<?> entry) {
        ResourceLocation id = entry.type().id();
        if (ENTRIES.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Payload " + id + " is already registered");
        }
    }

    /** The registration for this payload id, or null if none. */
    public static Entry<?> get(ResourceLocation id) {
        return ENTRIES.get(id);
    }

    /**
     * Sends {@code payload} through its codec and calls its handler with {@code context} (built by
     * the game for the receiving side). Throws if the type is unknown or not allowed that way.
     */
    public static void deliver(CustomPacketPayload payload, boolean toClient, IPayloadContext context) {
        ResourceLocation id = payload.type().id();
        Entry<?> entry = get(id);
        if (entry == null) {
            throw new IllegalStateException("Unknown payload " + id);
        }
        if (!entry.direction().allows(toClient)) {
            throw new IllegalStateException("Payload " + id + " cannot be sent " + (toClient ? "to a client" : "to the server"));
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        try {
            entry.encode(buf, payload);
            CustomPacketPayload received = entry.decode(buf);
            entry.handle(received, context);
        } finally {
            buf.release();
        }
    }
}
