/*
 * Sends a stand jump request when the jump key is pressed, but only while the player's stand is
 * out and the player isn't stunned. The request carries a grounded-sneak flag and the held
 * movement direction.
 */
package net.dalnofen.rc.keys.combat;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.combat.JumpPacket;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.minecraft.world.entity.player.Player;

public class JumpInput {
    public static void jumpOnPress() {
        if(!overrideStandJump()) return;
        Player player = ClientPlayerUtils.getPlayer();
        if(StatusManager.has(player, ModStatusesRegister.STUN)) return;
        // This counts as sneaking only when the player is crouching on the ground, so crouching
        // mid-air sends a normal jump.
        boolean isSneaking = player.isCrouching() && player.onGround();
        // The -1 for no valid direction is passed as is, unlike the small dash, which turns it
        // into 0.
        float rotation = DashInput.keyDirectionRotation();
        ClientNetworkUtils.sendDataToServer(new JumpPacket(isSneaking, rotation));
    }

    public static boolean overrideStandJump() {
        Player player = ClientPlayerUtils.getPlayer();
        if(!UserStandData.isStandOn(player)) return false;
        return true;
    }
}
