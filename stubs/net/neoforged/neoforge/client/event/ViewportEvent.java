// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ViewportEvent (the real loader is not available here).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

/** Fired while the camera view of a frame is computed (game bus); listeners adjust the values. */
public abstract class ViewportEvent extends Event {
    private final double partialTick;

    /**
     * camera is dropped; NeoForge's event keeps it for getCamera().
     */
    protected ViewportEvent(Camera camera, double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /** Camera yaw, pitch and roll in degrees; the renderer uses the values left after all listeners. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(Camera camera, double partialTick, float yaw, float pitch, float roll) {
            super(camera, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }

    /** Field of view in degrees; the renderer uses the value left after all listeners. */
    public static class ComputeFov extends ViewportEvent {
        private double fov;

        /**
         * usedConfiguredFov is dropped; NeoForge's event returns it from usedConfiguredFov().
         */
        public ComputeFov(Camera camera, double partialTick, double fov, boolean usedConfiguredFov) {
            super(camera, partialTick);
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
