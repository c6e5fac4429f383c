package net.dalnofen.rc.event;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class OnPlayerRespawn {

    public static void handle(PlayerEvent.Clone event) {

        // Ignore teleportation clone
        if (!event.isWasDeath()) return;

        // The capabilities are stored ONLY in the Persistent Data
        CompoundTag oldTag = event.getOriginal().getPersistentData().getCompound("rc_stand_data");

        // Set old capabilities to new one
        if (!oldTag.isEmpty()) {
            // Copied so the new player does not share a tag with the discarded original.
            event.getEntity().getPersistentData().put("rc_stand_data", oldTag.copy());
        }

        // This cast is valid because Clone is a server-side event.
        ServerPlayer player = (ServerPlayer) event.getEntity();

        // Clean up combo data
        ComboData.cleanup(player);

        // Sync all client
        player.server.execute(() -> {
            // Deferred to the server task queue so the sync happens after the new player is set
            // up.
            UserStandData.syncAll(player);
            UserStandActionData.syncAll(player);
        });
    }

}
