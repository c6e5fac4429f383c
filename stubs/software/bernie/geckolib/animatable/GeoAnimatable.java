// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoAnimatable (the real library is not available here).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    // The animation clock in ticks, as seen for the given object.
    double getTick(Object object);
}
