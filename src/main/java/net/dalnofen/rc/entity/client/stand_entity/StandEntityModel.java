package net.dalnofen.rc.entity.client.stand_entity;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.stand.register.Stand;
import net.dalnofen.rc.stand.register.StandRegister;
import net.dalnofen.rc.utils.MiscUtils;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Supplies GeckoLib with model, texture and animation paths for a stand, swapping in the
 * placeholder stand's resources whenever the stand's own path is missing, throws, or sits under
 * the wrong folder.
 */
public class StandEntityModel extends GeoModel<StandEntity> {

    /**
     * Every fallback path comes from this one stand, so changing it changes what a broken stand
     * looks like.
     */
    private static final Stand PLACEHOLDER_STAND = StandRegister.STAR_PLATINUM;

    @Override
    public ResourceLocation getModelResource(StandEntity animatable) {
        // A model path must sit under "geo/"; anything else falls back.
        return safeResource(
            animatable::getModelResource,
            r -> r.getPath().startsWith("geo/"),
            MiscUtils.getResource(PLACEHOLDER_STAND.getModelPath())
        );
    }

    @Override
    public ResourceLocation getTextureResource(StandEntity animatable) {
        return safeResource(
            animatable::getTextureResource,
            r -> r.getPath().startsWith("textures/"),
            MiscUtils.getResource(PLACEHOLDER_STAND.getTexturePath())
        );
    }

    /**
     * Returns the glow (fullbright) texture for this stand, falling back to the
     * placeholder stand's glow texture when the stand's own path is missing or invalid.
     */
    public static ResourceLocation getTextureGlowResource(StandEntity animatable) {
        // Static so the glow layer can ask for the texture without holding a model instance.
        return safeResource(
            animatable::getTextureGlowResource,
            r -> r.getPath().startsWith("textures/"),
            MiscUtils.getResource(PLACEHOLDER_STAND.getTextureGlowPath())
        );
    }

    @Override
    public ResourceLocation getAnimationResource(StandEntity animatable) {
        return safeResource(
            animatable::getAnimationResource,
            r -> r.getPath().startsWith("animations/"),
            MiscUtils.getResource(PLACEHOLDER_STAND.getAnimationPath())
        );
    }
    /**
     * Resolves a ResourceLocation supplier guaranteeing a non-null, correctly-prefixed result.
     *
     * @param supplier  the raw supplier that may return a bad path or null
     * @param validator a predicate that returns true when the resource has the expected prefix
     * @param fallback  the hardcoded fallback ResourceLocation to use instead
     */
    private static ResourceLocation safeResource(Supplier<ResourceLocation> supplier,
                                                 Predicate<ResourceLocation> validator,
                                                 ResourceLocation fallback) {
        // Any exception from the supplier, not just a null, yields the fallback, so a bad stand
        // never stops rendering.
        try {
            ResourceLocation result = supplier.get();
            // The validator runs only after the null check, so validators may assume a non-null
            // location.
            return result != null && validator.test(result) ? result : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
