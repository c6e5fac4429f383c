/*
 * Sends either a custom payload or a vanilla sound packet to one player over that player's own
 * connection.
 */
package net.dalnofen.rc.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;

public class NetworkUtils {

    public static void sendDataToClient(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(payload);
    }

    public static void sendDataToClient(ServerPlayer player, ClientboundSoundPacket payload){
        player.connection.send(payload);
    }

}
