// Stand-in for GeckoLib's software.bernie.geckolib.renderer.GeoRenderer (the real library is not available here).
// Nothing is drawn: the model's geometry is not loaded, and one unit quad per pass stands in for its
// cubes so the pose, colour, light and render type that reach the buffers can be read back.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.Color;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    T getAnimatable();

    ResourceLocation getTextureLocation(T animatable);

    List<GeoRenderLayer<T>> getRenderLayers();

    long getInstanceId(T animatable);

    default RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource,
                                     float partialTick) {
        return RenderType.entityCutoutNoCull(texture);
    }

    default Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return Color.WHITE;
    }

    default int getPackedOverlay(T animatable, float u, float partialTick) {
        return OverlayTexture.NO_OVERLAY;
    }

    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource,
                               @Nullable RenderType renderType, @Nullable VertexConsumer buffer, float yaw,
                               float partialTick, int packedLight) {
        poseStack.pushPose();
        int colour = getRenderColor(animatable, partialTick, packedLight).argbInt();
        int packedOverlay = getPackedOverlay(animatable, 0, partialTick);
        BakedGeoModel model = getGeoModel().getBakedModel(getGeoModel().getModelResource(animatable));
        if (renderType == null) renderType = getRenderType(animatable, getTextureLocation(animatable), bufferSource, partialTick);
        if (buffer == null && renderType != null) buffer = bufferSource.getBuffer(renderType);

        // No pre- or post-render events fire here; in GeckoLib a cancelled pre-render event skips
        // these passes and the layers.
        preRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, colour);
        if (renderType != null) {
            actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, false, partialTick,
                packedLight, packedOverlay, colour);
        }
        applyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        postRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, colour);
        // GeckoLib then runs a renderFinal step, where its entity renderer draws the name tag;
        // this stub has none.
        poseStack.popPose();
    }

    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable,
                          RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        poseStack.pushPose();
        preRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick,
            packedLight, packedOverlay, colour);
        postRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
        poseStack.popPose();
    }

    default void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable MultiBufferSource bufferSource,
                           @Nullable VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                           int packedOverlay, int colour) {
    }

    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType,
                                MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, boolean isReRender,
                                float partialTick, int packedLight, int packedOverlay, int colour) {
        if (buffer != null) renderModel(poseStack, model, buffer, packedLight, packedOverlay, colour);
    }

    default void postRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable MultiBufferSource bufferSource,
                            @Nullable VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                            int packedOverlay, int colour) {
    }

    default void applyRenderLayers(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType,
                                   MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, float partialTick,
                                   int packedLight, int packedOverlay) {
        for (GeoRenderLayer<T> layer : getRenderLayers()) {
            layer.render(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
    }

    // The stand-in geometry: one unit quad standing on the model origin, facing +Z.
    default void renderModel(PoseStack poseStack, BakedGeoModel model, VertexConsumer buffer, int packedLight,
                             int packedOverlay, int colour) {
        Matrix4f pose = poseStack.last().pose();
        float[][] corners = {{-0.5f, 0f, 0f, 1f}, {0.5f, 0f, 1f, 1f}, {0.5f, 1f, 1f, 0f}, {-0.5f, 1f, 0f, 0f}};
        for (float[] c : corners) {
            buffer.addVertex(pose, c[0], c[1], 0f).setColor(colour).setUv(c[2], c[3])
                .setOverlay(packedOverlay).setLight(packedLight).setNormal(poseStack.last(), 0f, 0f, 1f);
        }
    }
}
