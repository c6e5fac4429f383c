/*
 * Declares the combat key bindings, registers them, and polls them after each client tick. Combat
 * inputs go to CombatKeys, the lock key to CameraLock on each queued click, and the summon key to
 * SummonStandInput on the tick it goes down, tracked through a shared map of last-seen key states.
 */
package net.dalnofen.rc.keys;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;

import net.dalnofen.rc.actions.combat.lock.CameraLock;
import net.dalnofen.rc.keys.combat.CombatKeys;
import net.dalnofen.rc.keys.combat.SummonStandInput;
import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "rcturbo", value = Dist.CLIENT)
public class ModKeys {
    /*
    CATEGORIES
     */
    private static final String RC_COMBAT_CAT = "key.categories.rc.combat";

    /*
    NAMES
     */
    private static String getCombatKey(String input) {
        // Builds translation keys such as "key.rc.combat.l" for the binding names.
        return "key.rc.combat." + input;
    }

    /*
    KEYS
     */
    public static final KeyMapping COMBO_L = new KeyMapping(
            getCombatKey("l"),
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            RC_COMBAT_CAT);

    public static final KeyMapping COMBO_M = new KeyMapping(
            getCombatKey("m"),
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            RC_COMBAT_CAT);

    public static final KeyMapping COMBO_X = new KeyMapping(
            getCombatKey("x"),
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            RC_COMBAT_CAT);

    public static final KeyMapping DASH = new KeyMapping(
            getCombatKey("dash"),
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            RC_COMBAT_CAT);

    public static final KeyMapping SUMMON_STAND = new KeyMapping(
            getCombatKey("summon_stand"),
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_Z,
            RC_COMBAT_CAT);

    public static final KeyMapping LOCK = new KeyMapping(
            getCombatKey("lock"),
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_Y,
            RC_COMBAT_CAT);

    /*
    REGISTRATION
     */
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // A binding must be registered here to appear in the controls menu.
        event.register(COMBO_L);
        event.register(COMBO_M);
        event.register(COMBO_X);
        event.register(DASH);
        event.register(LOCK);
        event.register(SUMMON_STAND);
    }

    /*
    INPUTS
     */
    @EventBusSubscriber(modid = "rcturbo", value = Dist.CLIENT)
    private static class KeyEventHandler {
        /**
         * Runs after each client tick; consumeClick takes one queued click per call, so rapid lock
         * presses fire over successive ticks.
         */
        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Combat inputs
            CombatKeys.onInputCheck();

            // Camera Lock
            if (LOCK.consumeClick()) {
                CameraLock.lockAttempt();
            }

            // Summon Stand
            if (onPressOnce(SUMMON_STAND)) {
                SummonStandInput.summonStandOnClick();
            }
        }
    }

    private static final HashMap<KeyMapping, Boolean> keyStates = new HashMap<>();

    /**
     * Edge detection: true only when the key is down now and was up at this key's last check. With
     * the key up, down, down, up over four ticks, the results are false, true, false, false. A key
     * never checked before counts as up, so one already held at its first check counts as a press.
     * State is per binding and changes only here, so a second call for the same key in one tick
     * returns false.
     */
    public static boolean onPressOnce(KeyMapping key) {
        boolean isDown = key.isDown();
        boolean wasDown = keyStates.getOrDefault(key, false);

        boolean pressedOnce = isDown && !wasDown;

        keyStates.put(key, isDown);

        return pressedOnce;
    }
}
