// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor (the real loader is not available here).
package net.neoforged.neoforge.network;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Sends payloads. The actual link is a pair of hooks the game installs at start
 * ({@link #setConnection}): one carrying client-to-server payloads, one server-to-client payloads
 * for a given player (typically ending in PayloadRegistry.deliver on the other side).
 */
public final class PacketDistributor {
    private static volatile Consumer<CustomPacketPayload> toServer;
    private static volatile BiConsumer<ServerPlayer, CustomPacketPayload> toClient;

    private PacketDistributor() {
    }

    public static void setConnection(Consumer<CustomPacketPayload> clientToServer,
                                     BiConsumer<ServerPlayer, CustomPacketPayload> serverToClient) {
        toServer = clientToServer;
        toClient = serverToClient;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Consumer<CustomPacketPayload> hook = requireHook(toServer);
        hook.accept(payload);
        for (CustomPacketPayload p : payloads) {
            hook.accept(p);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        BiConsumer<ServerPlayer, CustomPacketPayload> hook = requireHook(toClient);
        hook.accept(player, payload);
        for (CustomPacketPayload p : payloads) {
            hook.accept(player, p);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            throw new IllegalStateException("No server is running");
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    private static <H> H requireHook(H hook) {
        if (hook == null) {
            throw new IllegalStateException("No connection: the game has not installed PacketDistributor.setConnection");
        }
        return hook;
    }
}
