/*
 * Runs per-player cleanup on disconnect. The server half cancels the running move, switches the
 * stand off, removes its entity and clears combo and status data; the client half only releases
 * the camera lock and input buffer.
 */
package net.dalnofen.rc.event;

import java.util.Objects;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.actions.combat.entity_state.ComboVictimData;
import net.dalnofen.rc.actions.combat.lock.CameraLockState;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.keys.combat.BufferOutput;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.entity.player.Player;

public class OnPlayerLoggedOut {

    public static void server(Player player) {

        variableServerCleanup(player);
    }
    public static void client() {
        variableClientCleanup();
    }

    // --- cleanup ---

    private static void variableServerCleanup(Player player) {

        // Stop all actions
        if (!Objects.isNull(Move.getCurrentMove(player))) Move.cancelCurrentMove(player);

        // Unsummon stand
        UserStandData.setStandOn(player, false);
        // Read before unSummonEntity so this reference is still held for the forced despawn below.
        StandEntity standEntity = UserStandData.getStandEntity(player);
        StandEntity.unSummonEntity(player);
        if (!Objects.isNull(standEntity)) standEntity.forceDespawn();

        // Remove combo count
        ComboData.cleanup(player);
        // Clears the player's data as a combo victim as well as their own combo count.
        ComboVictimData.cleanup(player);

        // Clear statuses
        StatusManager.clearAll(player);
    }

    private static void variableClientCleanup() {

        // Camera lock
        CameraLockState.disableLock(false);

        // Input buffer
        BufferOutput.resetBuffer();
    }
}
