// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadHandler (the real loader is not available here).
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Handles a received payload, on the network side of the receiver. */
@FunctionalInterface
public interface IPayloadHandler<T extends CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
