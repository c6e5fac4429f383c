// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (the real game is not available here).
// A sprite exists when its texture file assets/<namespace>/textures/<path>.png is on the class path;
// any other name gives the atlas's missing sprite.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");

    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missing;

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
        this.missing = new TextureAtlasSprite(location, MISSING);
    }

    public ResourceLocation location() {
        return location;
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite != null) return sprite;
        String file = "/assets/" + name.getNamespace() + "/textures/" + name.getPath() + ".png";
        if (TextureAtlas.class.getResource(file) == null) return missing;
        sprite = new TextureAtlasSprite(location, name);
        sprites.put(name, sprite);
        return sprite;
    }
}
