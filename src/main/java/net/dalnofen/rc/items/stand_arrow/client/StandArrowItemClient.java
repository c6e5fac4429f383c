/*
 * Client-only entry point that the arrow item reaches by reflection; it hands GeckoLib a provider
 * whose renderer is built on first request and reused after that.
 */
package net.dalnofen.rc.items.stand_arrow.client;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

@OnlyIn(Dist.CLIENT)
public class StandArrowItemClient {
    public static void createRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private StandArrowRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // Lazy creation defers building the renderer and its model until the item is first
                // drawn.
                if (this.renderer == null)
                    this.renderer = new StandArrowRenderer();

                return this.renderer;
            }
        });
    }
}
