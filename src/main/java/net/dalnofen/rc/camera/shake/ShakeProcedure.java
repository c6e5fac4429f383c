/*
 * Sends camera shakes from the server: each target player gets a ShakeMessage with freq tripled.
 * The cancel overloads send all zeros, which the client treats as a stop because freq is 0.
 */
package net.dalnofen.rc.camera.shake;

import java.util.List;

import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.ShakeMessage;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class ShakeProcedure {
    public static void shakeProcedure(List<Player> players, Double ampl, Double freq, Double noise, Integer in, Integer during, Integer out) {
        players.forEach(player -> shakeProcedure(player, ampl, freq, noise, in, during, out));
    }

    public static void shakeProcedure(Player player, Double ampl, Double freq, Double noise, Integer in, Integer during, Integer out) {
        // On the client side nothing is sent; on the server the player is cast to ServerPlayer for
        // sending. Any freq of 0 also reaches the client as a cancel.
        if (!player.level().isClientSide()) {
            // Scaling
            double freqMult = 3;

            ShakeMessage packet = new ShakeMessage(ampl, freq * freqMult, noise, in, during, out);
            NetworkUtils.sendDataToClient((ServerPlayer) player, packet);
        }
    }

    public static void shakeCancel(List<Player> players) {
        shakeProcedure(players, 0d, 0d, 0d, 0, 0, 0);
    }

    public static void shakeCancel(Player player) {
        shakeProcedure(player, 0d, 0d, 0d, 0, 0, 0);
    }
}
