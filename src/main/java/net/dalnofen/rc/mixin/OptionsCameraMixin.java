/*
 * Overrides the camera type reported by the options while the custom camera manager is enabled. If
 * its camera-mode option is on, the mode's parent decides the vanilla type; otherwise free cam
 * forces the third-person back view. When the manager is disabled, or the parent falls outside the
 * handled cases, the vanilla value comes back unchanged.
 */
package net.dalnofen.rc.mixin;

import net.dalnofen.rc.camera.client.CameraManager;
import net.dalnofen.rc.camera.client.ExtendedOptions;
import net.dalnofen.rc.camera.client.ToggleableProperty;
import net.dalnofen.rc.camera.common.CameraMode;
import net.minecraft.client.CameraType;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When the custom camera is active, override {@link Options#getCameraType()} to return
 * the {@link CameraType} matching the selected camera mode.
 */
@Mixin(Options.class)
public class OptionsCameraMixin {

    @Inject(method = "getCameraType", at = @At("HEAD"), cancellable = true)
    private void rcturbo$forceCameraType(CallbackInfoReturnable<CameraType> cir) {
        CameraManager cm = CameraManager.getInstance();
        if (!cm.isEnabled()) return;

        ToggleableProperty<CameraMode> modeProperty = cm.optionCameraMode;
        if (modeProperty.isEnabled()) {
            // Override vanilla behaviour for 3D camera
            switch (modeProperty.getValue().getParent()) {
                // THIRD_PERSON maps to the front-facing view, while both THIRD_PERSON_BACK and
                // FREE map to the back view.
                case FIRST_PERSON ->
                        cir.setReturnValue(CameraType.FIRST_PERSON);
                case THIRD_PERSON ->
                        cir.setReturnValue(CameraType.THIRD_PERSON_FRONT);
                case THIRD_PERSON_BACK, FREE ->
                        cir.setReturnValue(CameraType.THIRD_PERSON_BACK);
                default -> { /* no override */ }
            }
        } else if (ExtendedOptions.isFreeCam()) {
            cir.setReturnValue(CameraType.THIRD_PERSON_BACK);
        }
    }
}
