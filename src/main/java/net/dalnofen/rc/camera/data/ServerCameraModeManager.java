/*
 * Server-side wrapper over the mode registry that turns an unknown id into an exception instead of
 * returning null.
 */
package net.dalnofen.rc.camera.data;

import java.util.Collection;

import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.CameraModeRegistry;
import net.minecraft.resources.ResourceLocation;

public class ServerCameraModeManager {
    public static CameraMode getCameraMode(ResourceLocation resourceLocation) {
        CameraMode mode = CameraModeRegistry.get(resourceLocation);
        // Callers never receive null and need no null checks.
        if (mode == null) throw new RuntimeException("Invalid camera mode: " + resourceLocation);
        return mode;
    }

    public static Collection<CameraMode> getCameraModes() {
        return CameraModeRegistry.all();
    }
}
