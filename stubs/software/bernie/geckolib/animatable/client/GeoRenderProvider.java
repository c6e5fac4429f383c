// Stand-in for GeckoLib's software.bernie.geckolib.animatable.client.GeoRenderProvider (the real library is not available here).
package software.bernie.geckolib.animatable.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface GeoRenderProvider {
    BlockEntityWithoutLevelRenderer getGeoItemRenderer();
}
