/*
 * Sends a summon request when the summon key is clicked, only for a stand user whose hits aren't
 * disabled; a null player is ignored.
 */
package net.dalnofen.rc.keys.combat;

import java.util.Objects;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.stand.SummonStandPacket;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.minecraft.world.entity.player.Player;

public class SummonStandInput {

    public static void summonStandOnClick() {
        Player player = ClientPlayerUtils.getPlayer();
        if (Objects.isNull(player) || !UserStandData.isStandUser(player)) return;
        if (ComboData.disabledHit(player)) return;
        
        ClientNetworkUtils.sendDataToServer(new SummonStandPacket());
    }
}
