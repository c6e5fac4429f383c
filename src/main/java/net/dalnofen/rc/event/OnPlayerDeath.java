/*
 * On a server player's death, cancels any running move and disables the stand aura, then plays the
 * summon move once while the stand is out, putting it away.
 */
package net.dalnofen.rc.event;

import java.util.Objects;

import net.dalnofen.rc.particle.photon.aura.AuraManager;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.server.level.ServerPlayer;

public class OnPlayerDeath {

    public static void server(ServerPlayer player) {

        // Stop all current moves
        if (!Objects.isNull(Move.getCurrentMove(player))) Move.cancelCurrentMove(player);

        // Unsummon aura
        AuraManager.disableStandAura(player);

        // If player has stand
        if (UserStandData.isStandOn(player)) {
            // Summon stand
            UserStandData.getStand(player).getMoveset().summonMove(player).play();
        }
    }
}
