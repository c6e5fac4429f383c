/*
 * Keeps the client's active camera shakes and turns them into pitch, yaw and roll offsets each
 * tick. Shakes enter the shared ShakeVariables.CAMERASHAKE list from shakeClientDirect or from a
 * received ShakeMessage through shakeClient. shakeClientTick then sums every shake's sine samples,
 * counts each shake down and writes the totals into the local player's persistent data.
 */
package net.dalnofen.rc.camera.shake;

import java.util.Iterator;

import net.dalnofen.rc.networking.ShakeMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@OnlyIn(Dist.CLIENT)
public class ClientShakeProcedure {

    /**
     * Applies the same factor of 3 to freq that ShakeProcedure applies before sending; tick and
     * tickLength both start at in + during + out.
     */
    public static ShakeVariables.CameraShake shakeClientDirect(Double ampl, Double freq, Double noise, Integer in, Integer during, Integer out) {
        // Scaling
        double freqMult = 3;

        int tick = in + during + out;
        ShakeVariables.CameraShake shake = new ShakeVariables.CameraShake(ampl, freq * freqMult, noise, in, during, out, tick, tick);
        ShakeVariables.CAMERASHAKE.add(shake);
        return shake;
    }


    public static void shakeClient(IPayloadContext context, ShakeMessage data) {
        if (!context.player().level().isClientSide()) {
            return;
        }

        double freq = data.freq();
        // A frequency of zero is the cancel signal sent by shakeCancel, so it ends every active
        // shake instead of adding one; the next tick drops them and writes the angles back to 0
        // (emptying the list here would leave the last written angles on the camera).
        if (freq == 0) {
            ShakeVariables.CAMERASHAKE.forEach(shake -> shake.tick = 0);
        } else {
            int tick = data.in() + data.during() + data.out();

            ShakeVariables.CAMERASHAKE.add(new ShakeVariables.CameraShake(data.ampl(), freq, data.noise(), data.in(), data.during(), data.out(), tick, tick));
        }
    }

    /**
     * Nothing is written while the list is empty, so only the call that removes the last shake
     * writes 0 for all three angles.
     */
    public static void shakeClientTick() {
        if (!ShakeVariables.CAMERASHAKE.isEmpty()) {
            Player player = Minecraft.getInstance().player;
            if (player == null) {
                return;
            }
            CompoundTag dataP = player.getPersistentData();

            float pitch = 0.0f;
            float yaw = 0.0f;
            float roll = 0.0f;

            Iterator<ShakeVariables.CameraShake> iterator = ShakeVariables.CAMERASHAKE.iterator();
            while (iterator.hasNext()) {
                ShakeVariables.CameraShake shake = iterator.next();
                if (shake.tick <= 0) {
                    iterator.remove();
                    continue;
                }
                // Calculate
                int tickInv = shake.tickLength - shake.tick;

                double amplifier = 1d;
                int lengthout = shake.tickLength - shake.out;
                // With in=10, during=20 and out=10, tickLength is 40 and lengthout is 30. tickInv
                // 0 gives amplifier 0, tickInv 5 gives 0.5, tickInv 10 to 30 give 1, tickInv 35
                // gives 0.5 and the last sample, tickInv 39, gives 0.1. An in or out of zero skips
                // that ramp.
                if (shake.in >= tickInv && shake.in != 0) {
                    // Fade in
                    amplifier = tickInv / (double) shake.in;
                } else if (lengthout < tickInv && shake.out != 0) {
                    // Fade out
                    amplifier = (shake.out - (tickInv - (double) lengthout)) / shake.out;
                }

                // The three axes sample the same wave, with phase terms 0, freq and 2*freq added
                // to tickInv.
                pitch += getSinRot(shake.ampl, amplifier, 0, tickInv, shake.freq, shake.noise);
                yaw += getSinRot(shake.ampl, amplifier, shake.freq, tickInv, shake.freq, shake.noise);
                roll += getSinRot(shake.ampl, amplifier, shake.freq * 2, tickInv, shake.freq, shake.noise);

                // Count down
                shake.tick -= 1;
            }

            dataP.putFloat("data_shake_pitch", pitch);
            dataP.putFloat("data_shake_yaw", yaw);
            dataP.putFloat("data_shake_roll", roll);
        }
    }

    /**
     * Returns amplitude * sin(frequency * (phase + x)) * amplifier. A nonzero noise also
     * multiplies by a random factor in [1 - 0.1*noise, 1 + 0.1*noise); e.g. noise 1 gives 0.9 up
     * to just under 1.1.
     */
    private static float getSinRot(Number amplitude, Number amplifier, Number phase, Number x, Number frequency, Number noise) {
        double noiseVal = noise.doubleValue();
        double value = amplitude.doubleValue() * Math.sin(frequency.doubleValue() * (phase.doubleValue() + x.doubleValue()));
        if (noiseVal != 0) {
            value *= (1 + 0.1 * ((Math.random() * noiseVal * 2) - noiseVal));
        }
        return (float) (value * amplifier.doubleValue());
    }
}
