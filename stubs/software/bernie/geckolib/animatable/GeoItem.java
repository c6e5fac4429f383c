// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoItem (the real library is not available here).
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    // Items have no tick counter of their own: the wall clock in 20-per-second ticks is used.
    @Override
    default double getTick(Object itemStack) {
        return System.currentTimeMillis() / 50.0;
    }

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
