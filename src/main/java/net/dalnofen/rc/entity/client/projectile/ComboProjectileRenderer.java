/*
 * Draws combo projectiles one of two ways, chosen per entity by isBillboard. Model mode scales the
 * pose by the entity's model size, turns it toward its velocity when it is moving, and hands off
 * to the GeckoLib renderer with ComboProjectileGeoModel, which picks model file and texture per
 * entity. Billboard mode draws a 2 by 2 textured box, 0.1 deep, raised to half the bounding-box
 * height, turned to face the camera and scaled by model size. Both paths push a pose before
 * changing it and pop it afterwards, so the caller's stack is left unchanged.
 */
package net.dalnofen.rc.entity.client.projectile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders combo projectiles.
 * Billboard projectiles render as a thin textured box facing the camera;
 * all others render as a GeckoLib 3D model oriented toward the movement direction.
 */
public class ComboProjectileRenderer extends GeoEntityRenderer<ComboProjectile> {

    /**
     * Half the box depth: front and back faces sit at z = ±0.05, making the box 0.1 deep before
     * scaling.
     */
    private static final float DEPTH = 0.05f;

    public ComboProjectileRenderer(EntityRendererProvider.Context ctx) {
        // One ComboProjectileGeoModel serves every projectile and resolves model and texture from
        // each entity at render time.
        super(ctx, new ComboProjectileGeoModel());
    }

    @Override
    public void render(ComboProjectile entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        if (!entity.isBillboard()) {
            // Use the GeckoLib 3D model rendering

            poseStack.pushPose();

            // Apply size scale
            float scale = entity.getModelSize();
            // The scale is uniform, so applying it before the rotations gives the same shape as
            // applying it after.
            poseStack.scale(scale, scale, scale);

            // Orient model toward movement direction
            Vec3 vel = entity.getDeltaMovement();
            // Below a squared speed of 0.0001, which is a speed of 0.01, the projectile keeps its
            // unrotated model instead of taking a direction from a near-zero vector.
            if (vel.lengthSqr() > 0.0001D) {
                // Yaw (rot.x) is applied negated about Y, then pitch (rot.y) plus 90 about X; if
                // rot.y is 0 the model still gets a 90 degree tilt about X.
                Vec2 rot = VecUtils.getRotationBetween(Vec3.ZERO, vel);
                poseStack.mulPose(Axis.YP.rotationDegrees(-rot.x));
                poseStack.mulPose(Axis.XP.rotationDegrees(90 + rot.y));
            }

            // The parent render runs inside the pushed pose, so the scale and rotation above apply
            // to the GeckoLib model and popPose undoes them.
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

            poseStack.popPose();
            // Returning here keeps the billboard path from also drawing the projectile.
            return;
        }

        // Flat 2D billboard rendering
        renderBillboard(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    // ======================== FLAT BILLBOARD ========================

    private void renderBillboard(ComboProjectile entity, float entityYaw, float partialTick,
                                 PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        float size = entity.getModelSize();

        poseStack.pushPose();

        // Raising by half the bounding-box height centres the box on the entity; for the 0.5-tall
        // combo projectile that is 0.25 up.
        poseStack.translate(0.0f, entity.getBbHeight() / 2.0f, 0.0f);
        poseStack.scale(size, size, size);
        // Copying the camera orientation turns the box to face the viewer, then it is flipped 180
        // degrees about Y.
        poseStack.mulPose(entityRenderDispatcher.cameraOrientation());
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0f));

        // entityCutoutNoCull draws faces from both sides, so no face disappears because of its
        // vertex winding.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(
                RenderType.entityCutoutNoCull(entity.getTextureResource()));

        // Front box faces (±Z)
        for (float zOffset : new float[]{-DEPTH, DEPTH}) {
            // The back face at z = -0.05 and the front at z = +0.05 each take the full texture, u
            // from 0 on the left to 1 on the right and v from 0 at the top to 1 at the bottom, and
            // both report normal +Z so they are lit alike.
            Matrix4f matrix = poseStack.last().pose();
            vertexConsumer.addVertex(matrix, -1.0f, 1.0f, zOffset)
                    .setColor(255, 255, 255, 255).setUv(0.0f, 0.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, 0.0f, 1.0f);
            vertexConsumer.addVertex(matrix, 1.0f, 1.0f, zOffset)
                    .setColor(255, 255, 255, 255).setUv(1.0f, 0.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, 0.0f, 1.0f);
            vertexConsumer.addVertex(matrix, 1.0f, -1.0f, zOffset)
                    .setColor(255, 255, 255, 255).setUv(1.0f, 1.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, 0.0f, 1.0f);
            vertexConsumer.addVertex(matrix, -1.0f, -1.0f, zOffset)
                    .setColor(255, 255, 255, 255).setUv(0.0f, 1.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, 0.0f, 1.0f);
        }

        // Side faces (±X)
        for (float xOffset : new float[]{-1.0f, 1.0f}) {
            Matrix4f matrix = poseStack.last().pose();
            // Each side face samples a single texture column, u = 1 for the right side and 0 for
            // the left, stretched across the box's thin depth.
            float u = xOffset > 0 ? 1.0f : 0.0f;
            vertexConsumer.addVertex(matrix, xOffset, 1.0f, -DEPTH)
                    .setColor(255, 255, 255, 255).setUv(u, 0.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), xOffset, 0.0f, 0.0f);
            vertexConsumer.addVertex(matrix, xOffset, 1.0f, DEPTH)
                    .setColor(255, 255, 255, 255).setUv(u, 0.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), xOffset, 0.0f, 0.0f);
            vertexConsumer.addVertex(matrix, xOffset, -1.0f, DEPTH)
                    .setColor(255, 255, 255, 255).setUv(u, 1.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), xOffset, 0.0f, 0.0f);
            vertexConsumer.addVertex(matrix, xOffset, -1.0f, -DEPTH)
                    .setColor(255, 255, 255, 255).setUv(u, 1.0f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), xOffset, 0.0f, 0.0f);
        }

        // Top/bottom faces (±Y)
        for (float yOffset : new float[]{1.0f, -1.0f}) {
            Matrix4f matrix = poseStack.last().pose();
            // Top and bottom each sample a single texture row, v = 0 for the top and 1 for the
            // bottom, so the rims match the front face's outer edges.
            float v = yOffset > 0 ? 0.0f : 1.0f;
            vertexConsumer.addVertex(matrix, -1.0f, yOffset, -DEPTH)
                    .setColor(255, 255, 255, 255).setUv(0.0f, v)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, yOffset, 0.0f);
            vertexConsumer.addVertex(matrix, 1.0f, yOffset, -DEPTH)
                    .setColor(255, 255, 255, 255).setUv(1.0f, v)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, yOffset, 0.0f);
            vertexConsumer.addVertex(matrix, 1.0f, yOffset, DEPTH)
                    .setColor(255, 255, 255, 255).setUv(1.0f, v)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, yOffset, 0.0f);
            vertexConsumer.addVertex(matrix, -1.0f, yOffset, DEPTH)
                    .setColor(255, 255, 255, 255).setUv(0.0f, v)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                    .setNormal(poseStack.last(), 0.0f, yOffset, 0.0f);
        }

        // Pops the pose pushed at the start, leaving the caller's stack as it was, the same as the
        // model path.
        poseStack.popPose();
    }
}
