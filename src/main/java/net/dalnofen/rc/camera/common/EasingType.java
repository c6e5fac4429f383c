package net.dalnofen.rc.camera.common;

import java.util.function.DoubleUnaryOperator;

/**
 * Easing curves for camera transitions: each maps the elapsed fraction t in [0, 1] to the
 * progress made, with 0 at the start and 1 at the end. The enum travels by ordinal in
 * CameraPacket, so new curves go at the end.
 */
public enum EasingType {
    LINEAR(t -> t),
    IN_QUAD(t -> t * t),
    OUT_QUAD(t -> 1 - (1 - t) * (1 - t)),
    IN_OUT_QUAD(t -> t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2),
    IN_CUBIC(t -> t * t * t),
    OUT_CUBIC(t -> 1 - Math.pow(1 - t, 3)),
    IN_OUT_CUBIC(t -> t < 0.5 ? 4 * t * t * t : 1 - Math.pow(-2 * t + 2, 3) / 2),
    IN_SINE(t -> 1 - Math.cos(t * Math.PI / 2)),
    OUT_SINE(t -> Math.sin(t * Math.PI / 2)),
    IN_OUT_SINE(t -> -(Math.cos(Math.PI * t) - 1) / 2),
    IN_EXPO(t -> t == 0 ? 0 : Math.pow(2, 10 * t - 10)),
    OUT_EXPO(t -> t == 1 ? 1 : 1 - Math.pow(2, -10 * t)),
    /**
     * The back curves overshoot. IN_BACK dips below 0 early, e.g. -0.088 at t = 0.5, and OUT_BACK
     * rises above 1 before settling.
     */
    IN_BACK(t -> 2.70158 * t * t * t - 1.70158 * t * t),
    OUT_BACK(t -> 1 + 2.70158 * Math.pow(t - 1, 3) + 1.70158 * Math.pow(t - 1, 2)),
    OUT_BOUNCE(EasingType::outBounce),
    /**
     * SPRING swings around 1 with a decaying amplitude. cos(4.5π) is 0, so it reaches 1 at t = 1.
     */
    SPRING(t -> 1 - Math.cos(t * Math.PI * 4.5) * Math.exp(-t * 6));

    private final DoubleUnaryOperator curve;

    EasingType(DoubleUnaryOperator curve) {
        this.curve = curve;
    }

    /** Progress at t; t is clamped to [0, 1], so the ends are always exactly 0 and 1. */
    public double apply(double t) {
        if (t <= 0) return 0;
        if (t >= 1) return 1;
        return this.curve.applyAsDouble(t);
    }

    private static double outBounce(double t) {
        double n = 7.5625;
        double d = 2.75;
        if (t < 1 / d) return n * t * t;
        // Java evaluates the left factor first, so (t -= x) shifts t before the second factor
        // reads it; both factors use the shifted t.
        if (t < 2 / d) return n * (t -= 1.5 / d) * t + 0.75;
        if (t < 2.5 / d) return n * (t -= 2.25 / d) * t + 0.9375;
        return n * (t -= 2.625 / d) * t + 0.984375;
    }
}
