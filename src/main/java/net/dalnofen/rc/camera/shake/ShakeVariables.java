/*
 * Holds the one client-wide list of active shakes, which ClientShakeProcedure adds to and drains
 * each tick.
 */
package net.dalnofen.rc.camera.shake;

import java.util.ArrayList;

public class ShakeVariables {
    public static ArrayList<CameraShake> CAMERASHAKE = new ArrayList<>();

    public static class CameraShake {
        public double ampl, freq, noise;
        /**
         * tick counts the remaining samples down to 0, when the shake is removed. tickLength stays
         * at in + during + out, so tickLength - tick is the number of elapsed samples.
         */
        public int in, during, out, tick, tickLength;

        public CameraShake(double ampl, double freq, double noise, int in, int during, int out, int tick, int tickLength) {
            this.ampl = ampl;
            this.freq = freq;
            this.noise = noise;
            this.in = in;
            this.during = during;
            this.out = out;
            this.tick = tick;
            this.tickLength = tickLength;
        }
    }

}
