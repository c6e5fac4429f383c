/*
 * GeckoLib item renderer for the arrow, built on a new StandArrowModel each time it is
 * constructed.
 */
package net.dalnofen.rc.items.stand_arrow.client;

import net.dalnofen.rc.items.stand_arrow.StandArrowItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class StandArrowRenderer extends GeoItemRenderer<StandArrowItem> {
    public StandArrowRenderer() {
        super(new StandArrowModel());
    }
}
