package net.dalnofen.rc.entity.client.stand_entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.Color;

/**
 * Draws the stand's glow texture over the base pass, fully lit, so the glowing parts stay bright
 * in the dark.
 */
public class StandEntityGlowLayer extends GeoRenderLayer<StandEntity> {

    public StandEntityGlowLayer(GeoRenderer<StandEntity> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * The renderType and buffer passed in are not used. The glow needs its own emissive type, so
     * it takes a matching buffer from bufferSource.
     */
    @Override
    public void render(PoseStack poseStack, StandEntity animatable, BakedGeoModel bakedModel,
                       @Nullable RenderType renderType, MultiBufferSource bufferSource,
                       @Nullable VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The model resolves the path, so a stand without a valid glow texture falls back to the
        // placeholder stand's glow instead of a missing texture.
        ResourceLocation glowTexture = StandEntityModel.getTextureGlowResource(animatable);
        // Translucent emissive keeps the alpha, so the glow fades in and breathes together with
        // the base pass instead of showing on an invisible stand.
        RenderType glowRenderType = RenderType.entityTranslucentEmissive(glowTexture);

        // Same colour as the base pass: the renderer folds the stand's alpha into it.
        Color color = getRenderer().getRenderColor(animatable, partialTick, packedLight);
        // Nothing to draw while the stand is fully faded out.
        if (color.getAlpha() <= 0) return;

        // Full brightness ignores the world light; no overlay so hurt tint never reaches the glow.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, glowRenderType,
            bufferSource.getBuffer(glowRenderType), partialTick, LightTexture.FULL_BRIGHT,
            OverlayTexture.NO_OVERLAY, color.argbInt());
    }
}
