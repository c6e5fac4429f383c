package net.dalnofen.rc.camera.client;

import net.dalnofen.rc.camera.common.CameraLookTarget;
import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.EasingType;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side state of the custom camera. Each option is toggled on its own; the camera mixin
 * takes over the view while any of them is active. Rotations are (pitch, yaw) in degrees and the
 * easing time is in seconds.
 */
public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public final ToggleableProperty<CameraMode> optionCameraMode = new ToggleableProperty<>();
    public final ToggleableProperty<Vec3> optionCameraPosition = new ToggleableProperty<>();
    public final ToggleableProperty<Vec2> optionCameraRotation = new ToggleableProperty<>();
    public final ToggleableProperty<CameraLookTarget> optionCameraLookAt = new ToggleableProperty<>();
    public final ToggleableProperty<Float> optionCameraEasingTime = new ToggleableProperty<>();
    private EasingType easingType = EasingType.LINEAR;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any single active option hands the view to the custom camera, even an easing time on its
     * own.
     */
    public boolean isEnabled() {
        return this.optionCameraMode.isEnabled()
                || this.optionCameraPosition.isEnabled()
                || this.optionCameraRotation.isEnabled()
                || this.optionCameraLookAt.isEnabled()
                || this.optionCameraEasingTime.isEnabled();
    }

    public EasingType getEasingType() {
        return this.easingType;
    }

    public void setEasingType(EasingType easingType) {
        this.easingType = easingType;
    }

    /** Seconds a change takes to ease in; 0 when no easing time is set. */
    public float getEasingTime() {
        // The value is read only while enabled, because an inactive property holds null.
        return this.optionCameraEasingTime.isEnabled() ? this.optionCameraEasingTime.getValue() : 0f;
    }

    /** Turns every option off and the easing back to linear, handing the view back to vanilla. */
    public void clear() {
        this.optionCameraMode.deactivate();
        this.optionCameraPosition.deactivate();
        this.optionCameraRotation.deactivate();
        this.optionCameraLookAt.deactivate();
        this.optionCameraEasingTime.deactivate();
        // The easing type is not a toggleable option, so it has to be reset here by itself.
        this.easingType = EasingType.LINEAR;
    }
}
