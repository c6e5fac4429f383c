// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (the real game is not available here).
// A render type is a named draw state over one texture; equal name and texture give the same instance.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    /**
     * The translucent flag is dropped here, while Minecraft's render types keep their blending
     * state.
     */
    protected RenderType(String name, ResourceLocation texture, boolean translucent) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture, boolean translucent) {
        return CACHE.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture, translucent));
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture, false);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return of("entity_translucent", texture, true);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
        return of("entity_translucent_emissive", texture, true);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return of("eyes", texture, true);
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
