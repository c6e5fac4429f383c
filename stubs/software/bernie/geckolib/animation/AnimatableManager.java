// Stand-in for GeckoLib's software.bernie.geckolib.animation.AnimatableManager (the real library is not available here).
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> animationControllers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers()) {
            animationControllers.put(controller.getName(), (AnimationController<T>) controller);
        }
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(animationControllers);
    }

    // A null controller name tries every controller; true when one of them knows the animation.
    public boolean tryTriggerAnimation(@Nullable String controllerName, String animName, double tick) {
        for (AnimationController<T> controller : animationControllers.values()) {
            if (controllerName != null && !controllerName.equals(controller.getName())) continue;
            if (controller.tryTriggerAnimation(animName, tick)) return true;
        }
        return false;
    }

    // A null animation name stops whatever triggered animation is playing.
    public void stopTriggeredAnimation(@Nullable String controllerName, @Nullable String animName) {
        for (AnimationController<T> controller : animationControllers.values()) {
            if (controllerName != null && !controllerName.equals(controller.getName())) continue;
            if (animName == null || animName.equals(controller.getTriggeredAnimationName())) {
                controller.stopTriggeredAnimation();
            }
        }
    }

    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) add(controller);
            return this;
        }

        public ControllerRegistrar remove(String name) {
            controllers.removeIf(controller -> controller.getName().equals(name));
            return this;
        }
    }
}
