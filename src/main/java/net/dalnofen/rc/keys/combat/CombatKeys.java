package net.dalnofen.rc.keys.combat;

import java.util.Objects;

import net.dalnofen.rc.keys.ModKeys;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.combat.GuardPacket;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Player;

public class CombatKeys {

    public static Options getMappingOptions() {
        return Minecraft.getInstance().options;
    }

    /**
     * Vanilla bindings, re-read every call so user rebinds in Controls take
     * effect immediately.
     */
    private static KeyMapping getDefaultL() {
        return getMappingOptions().keyAttack;
    }

    private static KeyMapping getDefaultM() {
        return getMappingOptions().keyUse;
    }

    private static KeyMapping getDefaultX() {
        return getMappingOptions().keyPickItem;
    }

    private static KeyMapping getDefaultJump() {
        return getMappingOptions().keyJump;
    }

    /**
     * Guard edge detection needs the previous tick's back-key state; it stays static, so it
     * carries across players and worlds.
     */
    private static boolean wasBackDown = false;

    /**
     * Consumes custom keybinds or press-once vanilla fallbacks.
     *
     * A custom binding that is UNBOUND is considered inactive
     * and the corresponding vanilla binding is used instead.
     */
    public static void onInputCheck() {
        Player player = ClientPlayerUtils.getPlayer();
        if (Objects.isNull(player) || !UserStandData.isStandOn(player))
            return;
            
        // Jump and dash are handled before attacks and independently of them, so a single tick can
        // send several packets.
        if (ModKeys.onPressOnce(getDefaultJump())) {
            JumpInput.jumpOnPress();
        }
        
        if (ModKeys.onPressOnce(ModKeys.DASH)) {
            DashInput.dashOnClick();
        }

        boolean backDown = getMappingOptions().keyDown.isDown();

        // Only transitions send packets: one GuardPacket(true) on press and one GuardPacket(false)
        // on release, never one per tick.
        if (backDown && !wasBackDown) {
            ClientNetworkUtils.sendDataToServer(new GuardPacket(true));
        }

        if (!backDown && wasBackDown) {
            ClientNetworkUtils.sendDataToServer(new GuardPacket(false));
        }
        
        wasBackDown = backDown;

        // All three are read every tick even when an earlier one wins, so pending clicks on the
        // others are drained and not replayed later.
        boolean l = consumeOrDetect(ModKeys.COMBO_L, getDefaultL());
        boolean m = consumeOrDetect(ModKeys.COMBO_M, getDefaultM());
        boolean x = consumeOrDetect(ModKeys.COMBO_X, getDefaultX());

        // Pressing light and medium in the same tick becomes HEAVY; priority then goes L, M, X, so
        // X is dropped if L or M also fired.
        if (l && m)        pressH();
        else if (l)        pressL();
        else if (m)        pressM();
        else if (x)        pressX();
    }

    /**
     * Returns whether the given logical attack is currently held.
     */
    public static boolean isKeyHeld(AttackInput.KeyType type) {
        // HEAVY has no key of its own; it counts as held only while both the L and M bindings are
        // held.
        return switch (type) {
            case LIGHT  -> isHeld(ModKeys.COMBO_L, getDefaultL());
            case MEDIUM -> isHeld(ModKeys.COMBO_M, getDefaultM());
            case X      -> isHeld(ModKeys.COMBO_X, getDefaultX());
            case HEAVY  -> isHeld(ModKeys.COMBO_L, getDefaultL())
                    && isHeld(ModKeys.COMBO_M, getDefaultM());
        };
    }

    /**
     * If the custom binding is active (not UNBOUND), read its down state;
     * otherwise fall back to the vanilla binding's down state.
     */
    private static boolean isHeld(KeyMapping custom, KeyMapping vanilla) {
        return custom.isUnbound() ? vanilla.isDown() : custom.isDown();
    }

    /**
     * If the custom binding is active, drain its pending presses (consumeClick);
     * otherwise fall back to the vanilla binding's press-once detection.
     */
    private static boolean consumeOrDetect(KeyMapping custom, KeyMapping vanilla) {
        if (!custom.isUnbound()) return custom.consumeClick();
        return ModKeys.onPressOnce(vanilla);
    }

    /**
     * Null player yields a non-sneaking, grounded input; tryAdd would then reject it anyway.
     */
    private static AttackInput makeInput(AttackInput.KeyType type) {
        Player player = ClientPlayerUtils.getPlayer();
        return new AttackInput(type,
                player != null && player.isCrouching(),
                player != null && !player.onGround());
    }

    private static void pressL() { ClientBufferInput.tryAdd(makeInput(AttackInput.KeyType.LIGHT)); }
    private static void pressM() { ClientBufferInput.tryAdd(makeInput(AttackInput.KeyType.MEDIUM)); }
    private static void pressH() { ClientBufferInput.tryAdd(makeInput(AttackInput.KeyType.HEAVY)); }
    private static void pressX() { ClientBufferInput.tryAdd(makeInput(AttackInput.KeyType.X)); }
}
