package net.dalnofen.rc.event;

import net.dalnofen.rc.effects.status.StatusManager;
import net.minecraft.world.entity.player.Player;

public class OnPlayerTick {

    // Handle TICK where entity could be the client (on other people clients)
    public static void server(Player player) {

        // PlayerTickEvent also fires on the client; statuses are ticked only on the server.
        if (player.level().isClientSide) return;

        // Update status scheduler
        StatusManager.tick(player);
    }
}
