// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite (the real game is not available here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only names, without the UV coordinates of Minecraft's sprites.
 */
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) {
        this.atlasLocation = atlasLocation;
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{name=" + name + ", atlas=" + atlasLocation + "}";
    }
}
