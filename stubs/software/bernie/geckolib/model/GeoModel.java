// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel (the real library is not available here).
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Any location yields a model here, made on first request; GeckoLib looks it up in its
        // loaded cache and throws when it is absent.
        return bakedModels.computeIfAbsent(location, BakedGeoModel::new);
    }

    // Runs every controller of this instance once for the frame.
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double tick = animatable.getTick(animatable);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState, tick);
        }
    }
}
