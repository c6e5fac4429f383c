/*
 * Shared list of active FovHandle instances and helpers around it. getFovOffset adds up each
 * handle's current value and returns 0 when none are active. addFovOffset only sends a FovMessage
 * to the player's client.
 */
package net.dalnofen.rc.camera.fov;

import java.util.ArrayList;
import java.util.List;

import net.dalnofen.rc.networking.FovMessage;
import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.utils.ValueEaser;
import net.minecraft.server.level.ServerPlayer;

public class FovUtils {
    public static final List<FovHandle> FOV_HANDLES = new ArrayList<>();

    // 获取相机Fov偏移量
    public static double getFovOffset() {
        if (FOV_HANDLES.isEmpty()) {
            return 0;
        }
        double finalAddition = 0;
        for (FovHandle handle:
             FOV_HANDLES) {
            // Offsets stack: handles at 10 and -5 give a total offset of 5.
            finalAddition += handle.getCurrentValue();
        }
        return finalAddition;
    }

    public static void addFovOffset(ServerPlayer player, double goalValue, int tick, ValueEaser.EasingFunction easing) {
        NetworkUtils.sendDataToClient(player, FovMessage.of(true, goalValue, tick, easing));

    }

}
