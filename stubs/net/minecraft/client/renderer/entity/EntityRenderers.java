// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers (the real game is not available here).
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
    }

    static EntityRendererProvider<?> getProvider(EntityType<?> entityType) {
        return PROVIDERS.get(entityType);
    }
}
