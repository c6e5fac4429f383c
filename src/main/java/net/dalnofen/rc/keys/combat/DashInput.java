package net.dalnofen.rc.keys.combat;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.combat.DashPacket;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Player;

public class DashInput {

    public static void dashOnClick() {
        Player player = ClientPlayerUtils.getPlayer();
        // No null check on player here, unlike SummonStandInput; callers reach this only after
        // CombatKeys has checked it.
        if (ComboData.disabledHit(player)) return;
        // Sneaking sends the other dash variant
        boolean isSneaking = player.isCrouching();
        if (isSneaking) {
            // Rotation 0 is sent because the sneaking variant ignores direction.
            ClientNetworkUtils.sendDataToServer(new DashPacket(true, 0f));
        } else {
            sendSmallDash();
        }
    }

    /**
     * Returns the held movement direction in degrees (0=forward, 90=right, 180=back, 270=left),
     * or -1 if no valid direction is held.
     */
    public static float keyDirectionRotation() {
        Options opts = CombatKeys.getMappingOptions();
        boolean f = opts.keyUp.isDown();
        boolean b = opts.keyDown.isDown();
        boolean r = opts.keyRight.isDown();
        boolean l = opts.keyLeft.isDown();
        int count = (f?1:0)+(b?1:0)+(r?1:0)+(l?1:0);
        // Opposing pairs or three or more keys give no usable direction; e.g. forward+back+right
        // returns -1.
        if(count == 0 || count > 2 || (f&&b) || (r&&l)) return -1f;
        if(f&&r) return 45f;
        if(b&&r) return 135f;
        if(b&&l) return 225f;
        if(f&&l) return 315f;
        if(f) return 0f;
        if(r) return 90f;
        if(b) return 180f;
        return 270f;
    }

    private static void sendSmallDash() {
        float rotation = keyDirectionRotation();
        // for the dash (not the jump) : if no keys are pressed, make the dash normal and not a side dash
        if(rotation == -1f) rotation = 0f;
        ClientNetworkUtils.sendDataToServer(new DashPacket(false, rotation));
    }
}
