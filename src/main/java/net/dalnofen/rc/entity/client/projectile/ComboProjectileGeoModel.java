package net.dalnofen.rc.entity.client.projectile;

import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Dynamic GeckoLib model resource provider for combo projectiles.
 * Loads the .geo.json named by the projectile's modelPath, or a default model when it is empty.
 */
public class ComboProjectileGeoModel extends GeoModel<ComboProjectile> {

    @Override
    public ResourceLocation getModelResource(ComboProjectile animatable) {
        String path = animatable.getModelPath();
        // An empty modelPath falls back to the default model; a non-empty path is used as-is
        // relative to the rcturbo namespace and must include the geo folder and extension.
        return path.isEmpty()
                ? ResourceLocation.fromNamespaceAndPath("rcturbo", "geo/projectile/default.geo.json")
                : ResourceLocation.fromNamespaceAndPath("rcturbo", path);
    }

    @Override
    public ResourceLocation getTextureResource(ComboProjectile animatable) {
        return animatable.getTextureResource();
    }

    @Override
    public ResourceLocation getAnimationResource(ComboProjectile animatable) {
        // No animation file is supplied, so the model is drawn statically.
        return null;
    }
}
