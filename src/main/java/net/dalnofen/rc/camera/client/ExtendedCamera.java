/*
 * Hooks that the camera implementation must provide, plus a resolver for the active camera mode.
 * getCameraMode checks three sources in priority order: an enabled mode override in CameraManager,
 * then the free-camera flag, then the vanilla perspective setting.
 */
package net.dalnofen.rc.camera.client;

import net.dalnofen.rc.camera.common.CameraMode;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec2;

public interface ExtendedCamera {
    void
    rcturbo$onCustomSetup(CameraManager cameraManager, CameraMode cameraMode, BlockGetter level, Entity entity, final float partialTicks);

    void rcturbo$setRotation(Vec2 rot, boolean clear);

    static CameraMode getCameraMode() {
        ToggleableProperty<CameraMode> cameraMode = CameraManager.getInstance().optionCameraMode;
        if (cameraMode.isEnabled()) {
            return cameraMode.getValue();
        }

        if (ExtendedOptions.isFreeCam()) {
            return CameraMode.FREE.get();
        }
        // The vanilla perspective maps one-to-one. For example, THIRD_PERSON_FRONT resolves to
        // THIRD_PERSON.
        return switch (Minecraft.getInstance().options.getCameraType()) {
            case FIRST_PERSON -> CameraMode.FIRST_PERSON.get();
            case THIRD_PERSON_FRONT -> CameraMode.THIRD_PERSON.get();
            case THIRD_PERSON_BACK -> CameraMode.THIRD_PERSON_BACK.get();
        };
    }
}
