/*
 * Looks up a texture's sprite in the client's block texture atlas, so the location must name a
 * texture that was stitched into that atlas.
 */
package net.dalnofen.rc.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientMiscUtils {
    public static TextureAtlasSprite getSpriteFromResourceLocation(ResourceLocation texture){
        TextureAtlas textureAtlas = Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
        return textureAtlas.getSprite(texture);
    }
}
