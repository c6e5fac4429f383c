// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.BakedGeoModel (the real library is not available here).
// The .geo.json is not loaded: the baked model only knows which resource it was made from.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation location) {
}
