/*
 * Maps the arrow item to its GeckoLib geometry, texture and animation files; every arrow gets the
 * same three resources whatever instance is passed in.
 */
package net.dalnofen.rc.items.stand_arrow.client;

import net.dalnofen.rc.items.stand_arrow.StandArrowItem;
import net.dalnofen.rc.utils.MiscUtils;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class StandArrowModel extends GeoModel<StandArrowItem> {
    @Override
    public ResourceLocation getModelResource(StandArrowItem animatable) {
        // Geometry sits under the projectile folder while texture and animation sit under item
        // folders; moving any file means changing its path here.
        return MiscUtils.getResource("geo/projectile/stand_arrow/stand_arrow.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StandArrowItem animatable) {
        return MiscUtils.getResource("textures/item/stand_arrow/stand_arrow_classic.png");
    }

    @Override
    public ResourceLocation getAnimationResource(StandArrowItem animatable) {
        return MiscUtils.getResource("animations/item/stand_arrow/stand_arrow.animation.json");
    }
}
