/*
 * On server login, pushes the player's stand data and stand action data to clients; the client
 * login hook does nothing.
 */
package net.dalnofen.rc.event;

import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.entity.player.Player;

public class OnPlayerLogin {

    public static void server(Player player) {

        refreshVariable(player);
    }
    public static void client() {

    }

    private static void refreshVariable(Player player) {
        UserStandData.syncAll(player);
        UserStandActionData.syncAll(player);
    }
}
