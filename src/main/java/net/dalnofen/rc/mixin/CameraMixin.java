package net.dalnofen.rc.mixin;

import net.dalnofen.rc.camera.client.CameraManager;
import net.dalnofen.rc.camera.client.ExtendedCamera;
import net.dalnofen.rc.camera.common.CameraLookTarget;
import net.dalnofen.rc.camera.common.CameraMode;
import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the camera manager is enabled, the camera placed by vanilla setup is placed again from the
 * manager: the mode decides detached, mirrored and zoom-out, then the forced position, rotation or
 * look-at target replace the mode's, and every change eases in from the pose last shown over the
 * easing time (seconds of game time) with the easing type.
 */
@Mixin(Camera.class)
public abstract class CameraMixin implements ExtendedCamera {
    @Shadow
    private boolean detached;

    /** Pose shown on the last custom frame; null while the vanilla camera is in charge. */
    @Unique
    private Vec3 rcturbo$shownPos;
    @Unique
    private Vec2 rcturbo$shownRot;
    /** Pose the current ease started from, and when (seconds of game time). */
    @Unique
    private Vec3 rcturbo$fromPos;
    @Unique
    private Vec2 rcturbo$fromRot;
    @Unique
    private double rcturbo$easeStart;
    /** When the shown pose was shown (seconds of game time). */
    @Unique
    private double rcturbo$shownTime;
    /** Option values the current ease is heading to; a different value starts a new ease. */
    @Unique
    private Object[] rcturbo$targets = new Object[4];

    @Shadow
    protected abstract void setPosition(Vec3 position);

    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    @Shadow
    protected abstract void move(float forwards, float up, float left);

    @Shadow
    protected abstract float getMaxZoom(float maxZoom);

    @Shadow
    public abstract Vec3 getPosition();

    @Shadow
    public abstract float getXRot();

    @Shadow
    public abstract float getYRot();

    @Inject(method = "setup", at = @At("TAIL"))
    private void rcturbo$afterSetup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        CameraManager cm = CameraManager.getInstance();
        // Without an entity there is nothing to place the camera from, so vanilla keeps this
        // frame.
        if (!cm.isEnabled() || entity == null) {
            // The next custom frame eases in from wherever vanilla has the camera then.
            this.rcturbo$shownPos = null;
            return;
        }
        // On the first custom frame, the pose vanilla just set up becomes the shown pose, so the
        // ease starts exactly where the view already was.
        if (this.rcturbo$shownPos == null) {
            this.rcturbo$shownPos = getPosition();
            this.rcturbo$shownTime = now(entity, partialTick);
            this.rcturbo$setRotation(new Vec2(getXRot(), getYRot()), true);
            // No targets yet, so this first frame starts an ease from the vanilla pose.
            this.rcturbo$targets = new Object[4];
        }
        this.rcturbo$onCustomSetup(cm, ExtendedCamera.getCameraMode(), level, entity, partialTick);
    }

    /**
     * Runs on every custom frame after vanilla setup. It writes the final pose and records it as
     * the shown pose for the next frame.
     */
    @Override
    public void rcturbo$onCustomSetup(CameraManager cameraManager, CameraMode cameraMode, BlockGetter level, Entity entity, final float partialTicks) {
        // The mode's own placement, from the eyes as vanilla does it.
        this.detached = cameraMode.isDetached();
        // Yaw and pitch are interpolated between the last and current tick. setRotation takes yaw
        // first.
        setRotation(entity.yRotO + (entity.getYRot() - entity.yRotO) * partialTicks,
                entity.xRotO + (entity.getXRot() - entity.xRotO) * partialTicks);
        setPosition(entity.getEyePosition(partialTicks));
        if (cameraMode.isDetached() && !cameraMode.isFree()) {
            if (cameraMode.isMirrored()) {
                // Mirroring turns yaw by 180 and negates pitch; e.g. yaw 30, pitch 20 becomes yaw
                // 210, pitch -20.
                setRotation(getYRot() + 180f, -getXRot());
            }
            // The camera backs off along its view by the clipped distance. Free modes skip this
            // and stay at the eyes before the forced options apply.
            move(-getMaxZoom((float) cameraMode.getZoomOut()), 0f, 0f);
        }

        // Forced position and rotation; a look-at target wins over a forced rotation.
        Vec3 targetPos = cameraManager.optionCameraPosition.isEnabled() ? cameraManager.optionCameraPosition.getValue() : getPosition();
        Vec2 targetRot = cameraManager.optionCameraRotation.isEnabled() ? cameraManager.optionCameraRotation.getValue() : new Vec2(getXRot(), getYRot());
        // getValue is null while look-at is off, so no enabled check is needed.
        CameraLookTarget lookTarget = cameraManager.optionCameraLookAt.getValue();
        if (lookTarget != null) {
            Vec3 lookAt = lookTarget.resolve(entity.level(), partialTicks);
            // An entity target that is not in the level leaves the forced or mode rotation in
            // place.
            if (lookAt != null) {
                targetRot = facing(targetPos, lookAt);
            }
        }

        // Any changed option restarts the ease from the pose on screen, as of when it was shown, so
        // a target moved on every frame (the camera lock) is still followed.
        double now = now(entity, partialTicks);
        // Compared by reference, so activating an equal but new value still restarts the ease. The
        // slot order must match across frames.
        Object[] targets = {cameraMode, cameraManager.optionCameraPosition.getValue(), cameraManager.optionCameraRotation.getValue(), lookTarget};
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != this.rcturbo$targets[i]) {
                // The new ease starts from the pose shown last frame and its time, so the view
                // never jumps.
                this.rcturbo$fromPos = this.rcturbo$shownPos;
                this.rcturbo$fromRot = this.rcturbo$shownRot;
                this.rcturbo$easeStart = this.rcturbo$shownTime;
                this.rcturbo$targets = targets;
                break;
            }
        }

        float easeTime = cameraManager.getEasingTime();
        // With easeTime 2 s and 1 s elapsed, LINEAR gives 0.5. apply clamps, so progress holds at
        // 1 after the end. A zero easing time shows the target at once.
        double progress = easeTime > 0 ? cameraManager.getEasingType().apply((now - this.rcturbo$easeStart) / easeTime) : 1.0;
        Vec3 pos = this.rcturbo$fromPos.lerp(targetPos, progress);
        Vec2 from = this.rcturbo$fromRot;
        Vec2 rot = new Vec2((float) (from.x + (targetRot.x - from.x) * progress),
                (float) (from.y + wrapDegrees(targetRot.y - from.y) * progress));

        setPosition(pos);
        // false keeps fromRot, so the ease in progress carries on next frame.
        this.rcturbo$setRotation(rot, false);
        this.rcturbo$shownPos = pos;
        this.rcturbo$shownTime = now;
    }

    /**
     * Turns the camera to rot (pitch, yaw). With clear, rot also becomes the start of the ease, so
     * whatever was eased before is dropped.
     */
    @Override
    public void rcturbo$setRotation(Vec2 rot, boolean clear) {
        setRotation(rot.y, rot.x);
        this.rcturbo$shownRot = rot;
        if (clear) {
            this.rcturbo$fromRot = rot;
        }
    }

    @Unique
    private static double now(Entity entity, float partialTick) {
        // Game time is in ticks; dividing by 20 gives seconds to match the easing time. Tick 100
        // plus 0.5 partial is 5.025 s.
        return (entity.level().getGameTime() + partialTick) / 20.0;
    }

    /** Pitch and yaw that look from one point to another. */
    @Unique
    private static Vec2 facing(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        // Yaw 0 faces +z and grows towards -x, hence atan2(-x, z); a target straight along +x
        // gives yaw -90. Pitch is positive looking down, hence the minus.
        float yaw = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
        float pitch = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
        return new Vec2(pitch, yaw);
    }

    @Unique
    private static float wrapDegrees(float degrees) {
        // Java's % keeps the sign, so the result is folded into [-180, 180); e.g. 350 becomes -10
        // and -190 becomes 170.
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) wrapped -= 360f;
        if (wrapped < -180f) wrapped += 360f;
        return wrapped;
    }
}
