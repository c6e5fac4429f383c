package net.dalnofen.rc.event;

import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.server.level.ServerPlayer;

public class OnPlayerChangeDimension {

    /**
     * The stand is summoned again after travelling between dimensions.
     */
    public static void server(ServerPlayer player) {

        // If player has stand
        if (UserStandData.isStandOn(player)) {
            // Summon stand: the summon move toggles, so it is put away first, then summoned in the
            // new dimension
            UserStandData.getStand(player).getMoveset().summonMove(player).play();
            UserStandData.getStand(player).getMoveset().summonMove(player).play();
        }
        // Sync new values
        player.server.execute(() -> UserStandData.syncAll(player));
    }
}
