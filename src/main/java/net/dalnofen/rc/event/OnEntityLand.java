/*
 * On landing, a stand user's client clears its queued combat inputs and sends ResetAmountsPacket
 * to the server; other entities return early.
 */
package net.dalnofen.rc.event;

import net.dalnofen.rc.keys.combat.BufferOutput;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.stand.ResetAmountsPacket;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.entity.Entity;

public class OnEntityLand {

    public static void handle(Entity entity) {

        // Ignore non-stand players
        if (!UserStandData.isStandUser(entity)) return;

        // Empty command buffer
        BufferOutput.resetBuffer();

        // Send behavior reset
        ClientNetworkUtils.sendDataToServer(new ResetAmountsPacket());
    }
}
