/*
 * Draws stand entities through GeckoLib with a pulsing translucency and, before the model is
 * drawn, an optional pose rotation. Each render call first caches a breathing opacity per UUID,
 * which getRenderColor then folds into the vertex alpha. Next it either turns the pose to follow
 * the stand's pitch or, when tilt is on and the current animation permits it, leans the model
 * toward its horizontal motion, easing through ClientValueEaser. All per-entity state lives in
 * UUID-keyed maps held by this renderer instance.
 */
package net.dalnofen.rc.entity.client.stand_entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.utils.ClientValueEaser;
import net.dalnofen.rc.utils.ValueEaser;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class StandEntityRenderer extends GeoEntityRenderer<StandEntity> {
    /**
     * Easer folder and duration passed to ClientValueEaser; within the folder, each axis is keyed
     * by the UUID plus an axis suffix.
     */
    private static final String TILT_FOLDER = "stand_tilt";
    private static final int TILT_EASER_DURATION = 4;

    /**
     * Per-UUID tilt state: the position seen on the previous render, the last nonzero movement
     * delta and the game tick it was measured on, the eased lean angles in degrees (index 0 about
     * X, 1 about Z), and the target they were last eased toward.
     */
    private final Map<UUID, Vec3>   lastPositions       = new HashMap<>();
    private final Map<UUID, Vec3>   velocity            = new HashMap<>();
    private final Map<UUID, Long>   velocityTick        = new HashMap<>();
    private final Map<UUID, float[]> currentTilt        = new HashMap<>();
    private final Map<UUID, float[]> lastTargetTilt     = new HashMap<>();

    // ── Opacity cache ────────────────────────────────────────────────────────
    private final Map<UUID, Float> opacityCache = new HashMap<>();

    public StandEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new StandEntityModel());
        addRenderLayer(new StandEntityGlowLayer(this));
    }

    // ── Render ───────────────────────────────────────────────────────────────

    @Override
    public void render(StandEntity animatable, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Must run before super.render, because getRenderColor, called during it, reads the
        // opacity cached here.
        applyOpacityBreath(animatable);
        // Si le stand est en mode "rotateWithOwner", appliquer la rotation du propriétaire
        // Appliquer rotations: Y(-yaw), X(pitch), Y(yaw)
        if (animatable.isRotateWithOwner()) {
            applyOwnerRotation(animatable, poseStack);
        }
        // Sinon, appliquer le tilt seulement si activé (et que l'animation permet le tilt)
        else if (animatable.isTiltEnabled() && isCurrentAnimationTiltAllowed(animatable)) {
            applyTilt(animatable, poseStack);
        }
        super.render(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    // Opacité "respirante" oscillant entre OPACITY_MINIMUM et 1
    private void applyOpacityBreath(StandEntity entity) {
        // Driven by game time rather than partialTick, so the opacity steps once per tick instead
        // of per frame.
        long tick = entity.level().getGameTime();
        float amplitude = 1.0f - StandEntity.OPACITY_MINIMUM;
        float breath = (float) Math.sin(tick * StandEntity.OPACITY_SPEED) * amplitude;
        // Shifts the sine from [-amplitude, amplitude] into [minimum, 1]: with a minimum of 0.4
        // the amplitude is 0.6, so sin = -1 gives 0.4, sin = 0 gives 0.7 and sin = 1 gives 1.0.
        float opacity = StandEntity.OPACITY_MINIMUM + (breath + amplitude) * 0.5f;
        opacityCache.put(entity.getUUID(), opacity);
    }

    private void applyOwnerRotation(StandEntity entity, PoseStack poseStack) {
        // Placing the pitch between opposite yaw turns makes it tilt about a horizontal axis
        // turned by the yaw, not the fixed world X axis, and adds no net yaw.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entity.getYRot()));
        poseStack.mulPose(Axis.XP.rotationDegrees(entity.getXRot()));
        poseStack.mulPose(Axis.YP.rotationDegrees(entity.getYRot()));
    }

    private boolean isCurrentAnimationTiltAllowed(StandEntity entity) {
        // Looks up the controller named anim; a stand without one is treated as allowing tilt.
        AnimationController<?> controller = entity.getAnimatableInstanceCache()
            .getManagerForId(entity.getId()).getAnimationControllers().get("anim");
        if (controller == null) return true;
        return StandEntity.isAnimationTiltAllowed(controller.getCurrentRawAnimation());
    }

    private void applyTilt(StandEntity entity, PoseStack poseStack) {
        UUID uuid = entity.getUUID();
        float[] current    = currentTilt.computeIfAbsent(uuid,    k -> new float[2]);
        float[] lastTarget = lastTargetTilt.computeIfAbsent(uuid, k -> new float[2]);

        Vec3 currentPosition = entity.position();
        Vec3 previous = lastPositions.get(uuid);
        Vec3 vel;

        // Positions change per tick while this runs per frame, so most frames see no change; steps
        // under 0.001 blocks also count as none. The first call has no previous position.
        boolean moved = previous != null && previous.distanceToSqr(currentPosition) > 1e-6;
        if (moved) {
            // Vitesse valide : on l'enregistre et on note le tick
            vel = currentPosition.subtract(previous);
            velocity.put(uuid, vel);
            velocityTick.put(uuid, entity.level().getGameTime());
        } else {
            // Pas de mouvement ce tick
            // → On garde la vitesse précédente UNIQUEMENT si elle a été enregistrée à ce même tick
            // → Sinon, on part à zéro immédiatement
            long lastMoveTick = velocityTick.getOrDefault(uuid, -1L);
            // Keeps the measured delta for the remaining frames of the tick it was taken on, then
            // drops to zero on the first later tick with no movement, so the lean does not linger.
            // Before any movement the stored tick is -1, which gives zero.
            if (entity.level().getGameTime() > lastMoveTick) {
                vel = Vec3.ZERO;
            } else {
                vel = velocity.getOrDefault(uuid, Vec3.ZERO);
            }
        }
        lastPositions.put(uuid, currentPosition);

        // Motion along Z leans about X, and motion along X leans about Z with the sign flipped;
        // for example, a limit of 15 and a multiplier of 2 turn a Z delta of 0.2 into 6 degrees,
        // and any product above 15 is clamped to 15.
        float targetTiltX = clampTilt((float) vel.z * StandEntity.TILT_LIMIT * StandEntity.TILT_MULTIPLIER);
        float targetTiltZ = clampTilt((float) -vel.x * StandEntity.TILT_LIMIT * StandEntity.TILT_MULTIPLIER);

        // Easing restarts only when the target changes, so frames with an unchanged target let the
        // running ease finish; its callbacks write into the current array, which is applied below
        // on every frame.
        if (targetTiltX != lastTarget[0] || targetTiltZ != lastTarget[1]) {
            lastTarget[0] = targetTiltX;
            lastTarget[1] = targetTiltZ;
            ClientValueEaser.easeValue(TILT_FOLDER, uuid + "_x", current[0], targetTiltX,
                TILT_EASER_DURATION, v -> current[0] = v, ValueEaser.Easing.EASE_OUT, false);
            ClientValueEaser.easeValue(TILT_FOLDER, uuid + "_z", current[1], targetTiltZ,
                TILT_EASER_DURATION, v -> current[1] = v, ValueEaser.Easing.EASE_OUT, false);
        }

        poseStack.mulPose(Axis.XP.rotationDegrees(current[0]));
        poseStack.mulPose(Axis.ZP.rotationDegrees(current[1]));
    }

    private static float clampTilt(float value) {
        float limit = StandEntity.TILT_LIMIT;
        if (value > limit)  return  limit;
        if (value < -limit) return -limit;
        return value;
    }

    // ── GeoEntityRenderer overrides ──────────────────────────────────────────

    @Override
    public RenderType getRenderType(StandEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The translucent type lets the reduced alpha from getRenderColor blend.
        return RenderType.entityTranslucent(texture);
    }

    @Override
    public Color getRenderColor(StandEntity animatable, float partialTick, int packedLight) {
        Color color = super.getRenderColor(animatable, partialTick, packedLight);
        // Full opacity is used when render has not yet cached a value for this UUID.
        float breathAlpha = opacityCache.getOrDefault(animatable.getUUID(), 1.0f);
        // Multiplies the base alpha by the entity's own alpha and the breath factor, then
        // truncates: 255 × 1.0 × 0.55 gives 140.
        int alpha = (int)(color.getAlpha() * animatable.getAlpha() * breathAlpha);
        return Color.ofARGB(alpha, color.getRed(), color.getGreen(), color.getBlue());
    }
}
