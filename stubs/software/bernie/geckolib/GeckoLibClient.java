// Stand-in for GeckoLib's client start-up on NeoForge (the real library is not available here): when the
// game collects the client extensions, each GeoItem is asked for its render provider, whose item renderer
// becomes the item's custom renderer.
package software.bernie.geckolib;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

import software.bernie.geckolib.animatable.GeoItem;

public final class GeckoLibClient {
    private GeckoLibClient() {
    }

    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (!(item instanceof GeoItem geoItem)) continue;
            geoItem.createGeoRenderer(provider -> event.registerItem(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return provider.getGeoItemRenderer();
                }
            }, item));
        }
    }
}
