/*
 * Static entry points for camera control. serverCamera hands out a fresh CameraPacket. The
 * client-only methods forward to the CameraManager and CameraFade singletons, mostly by activating
 * or deactivating one toggleable option each. avoidBlocks needs only the level and the camera
 * pose, and it nudges a position out of solid blocks.
 */
package net.dalnofen.rc.camera;

import net.dalnofen.rc.camera.client.CameraFade;
import net.dalnofen.rc.camera.client.CameraManager;
import net.dalnofen.rc.camera.client.ExtendedOptions;
import net.dalnofen.rc.camera.common.CameraLookTarget;
import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.EasingType;
import net.dalnofen.rc.camera.network.CameraPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class CameraUtils {

    public static CameraPacket serverCamera() {
        return new CameraPacket();
    }

    @OnlyIn(Dist.CLIENT)
    public static void setMode(CameraMode mode) {
        final CameraManager cm = CameraManager.getInstance();
        cm.optionCameraMode.activate(mode);
    }

    @OnlyIn(Dist.CLIENT)
    public static void setEasing(EasingType easingType, float time) {
        final CameraManager cm = CameraManager.getInstance();
        cm.setEasingType(easingType);
        cm.optionCameraEasingTime.activate(time);
    }

    @OnlyIn(Dist.CLIENT)
    public static void setPosition(Vec3 pos) {
        final CameraManager cm = CameraManager.getInstance();
        cm.optionCameraPosition.activate(pos);
    }

    @OnlyIn(Dist.CLIENT)
    public static void setRotation(Vec2 rot) {
        final CameraManager cm = CameraManager.getInstance();
        cm.optionCameraRotation.activate(rot);
    }

    @OnlyIn(Dist.CLIENT)
    public static void lookAt(CameraLookTarget cameraLookTarget) {
        final CameraManager cm = CameraManager.getInstance();
        cm.optionCameraLookAt.activate(cameraLookTarget);
    }

    @OnlyIn(Dist.CLIENT)
    public static void defaultRotPos() {
        final CameraManager cm = CameraManager.getInstance();
        cm.optionCameraRotation.deactivate();
        cm.optionCameraPosition.deactivate();
    }

    @OnlyIn(Dist.CLIENT)
    public static void clear(boolean disableFreeCam) {
        final CameraManager cm = CameraManager.getInstance();
        cm.clear();

        if (disableFreeCam) {
            ExtendedOptions.disableFreecam();
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void fadeTimings(int fadeIn, int hold, int fadeOut) {
        CameraFade.getInstance().timings(fadeIn, hold, fadeOut);
    }

    @OnlyIn(Dist.CLIENT)
    public static void fadeColor(int r, int g, int b) {
        CameraFade.getInstance().color(r, g, b);
    }


    // Steps the camera forward along its view direction until it is no longer inside a solid block
    public static Vec3 avoidBlocks(Level level, Vec3 camPos, Vec2 camRot) {
        // With no level there are no blocks to test, so the input position comes back unchanged.
        if (level == null) {
            return camPos;
        }

        // camRot.y is read as yaw and camRot.x as pitch, both in degrees. For example, yaw 0 and
        // pitch 0 give direction (0, 0, 1), and pitch 90 gives (0, -1, 0), straight down.
        double horizontalAngle = Math.toRadians(camRot.y);
        double verticalAngle = Math.toRadians(camRot.x);
        Vec3 dir = new Vec3(-Math.sin(horizontalAngle) * Math.cos(verticalAngle),
                -Math.sin(verticalAngle),
                Math.cos(horizontalAngle) * Math.cos(verticalAngle));

        double stepSize = 0.1;

        Vec3 currentPos = camPos;
        // Twenty steps of 0.1 search at most two blocks ahead. If every sampled block is solid,
        // the last stepped position is returned anyway.
        for (int i = 0; i < 20; i++) {
            BlockPos blockPos = BlockPos.containing(currentPos);

            if (!level.getBlockState(blockPos).isSolid()) {
                return currentPos;
            }

            currentPos = currentPos.add(dir.scale(stepSize));
        }
        return currentPos;
    }
}
