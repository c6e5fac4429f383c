/*
 * Client-only helper that sends a custom payload from the client to the server through NeoForge's
 * PacketDistributor.
 */
package net.dalnofen.rc.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
public class ClientNetworkUtils {

    public static void sendDataToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

}
