// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar (the real loader is not available here).
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers play payloads (type, codec, handler, direction) into {@link PayloadRegistry}. */
public class PayloadRegistrar {
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PayloadRegistry.add(new PayloadRegistry.Entry<>(type, codec, handler, PayloadRegistry.Direction.BIDIRECTIONAL, version));
        return this;
    }
}
