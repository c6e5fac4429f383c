// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor (the real loader is not available here).
package net.neoforged.neoforge.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Sends payloads. The actual link is a hook the game installs at start
 * ({@link #setConnection}) carrying client-to-server payloads (typically ending in
 * PayloadRegistry.deliver on the other side).
 */
public final class PacketDistributor {
    private static volatile Consumer<CustomPacketPayload> toServer;

    private PacketDistributor() {
    }

    public static void setConnection(Consumer<CustomPacketPayload> clientToServer) {
        toServer = clientToServer;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Consumer<CustomPacketPayload> hook = requireHook(toServer);
        hook.accept(payload);
        for (CustomPacketPayload p : payloads) {
            hook.accept(p);
        }
    }

    private static <H> H requireHook(H hook) {
        if (hook == null) {
            throw new IllegalStateException("No connection: the game has not installed PacketDistributor.setConnection");
        }
        return hook;
    }
}
