// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (the real game is not available here).
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** A server player's connection: what is sent is handed to the link toward its client. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Consumer<Object> toClient;

    public ServerGamePacketListenerImpl(ServerPlayer player, Consumer<Object> toClient) {
        this.player = player;
        this.toClient = toClient;
    }

    public void send(CustomPacketPayload payload) {
        // Sent unwrapped; the game wraps a payload in a custom payload packet.
        toClient.accept(payload);
    }

    public void send(Packet<?> packet) {
        toClient.accept(packet);
    }
}
