// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (the real game is not available here).
// Renderers are built from EntityRenderers the first time an entity of their type is drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
    private Quaternionf cameraOrientation = new Quaternionf();
    public Camera camera;
    public Entity crosshairPickEntity;
    private Level level;

    public void prepare(Level level, Camera camera, Entity crosshairPickEntity) {
        this.level = level;
        this.camera = camera;
        this.crosshairPickEntity = crosshairPickEntity;
        this.cameraOrientation = orientationOf(camera.getYRot(), camera.getXRot());
    }

    // Turns local +Z onto the camera's look direction (yaw 0 looks toward +Z, positive pitch looks down).
    private static Quaternionf orientationOf(float yRot, float xRot) {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0f);
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    public Level getLevel() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.getType();
        EntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = EntityRenderers.getProvider(type);
            if (provider == null) return null;
            renderer = provider.create(context);
            renderers.put(type, renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }

    // x, y, z are the entity's position relative to the camera.
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick,
                                         PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Only the renderer runs; Minecraft's dispatcher also draws shadows, fire and hitboxes and
        // applies the render offset.
        renderer.render(entity, rotationYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }
}
