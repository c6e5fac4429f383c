package net.dalnofen.rc.event;

import net.dalnofen.rc.effects.status.StatusManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class OnEntityTick {

    // Handle TICK where entity could be the client (on other people clients)
    public static void server(Entity entity) {

        // Statuses are ticked only on the server; client copies of the entity return early.
        if (entity.level().isClientSide) return;

        // Ignore Player
        if (entity instanceof Player) return;

        // Update status scheduler
        StatusManager.tick(entity);
    }
}
