// Stand-in for GeckoLib's software.bernie.geckolib.util.GeckoLibUtil (the real library is not available here).
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.InstancedAnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    // An entity is its own single instance; anything else (items) gets one manager per id.
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        if (animatable instanceof GeoEntity) return new SingletonAnimatableInstanceCache(animatable);
        return new InstancedAnimatableInstanceCache(animatable);
    }
}
