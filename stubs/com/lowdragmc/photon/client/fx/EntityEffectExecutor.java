// Stand-in for Photon's com.lowdragmc.photon.client.fx.EntityEffectExecutor (the real library is not available here).
package com.lowdragmc.photon.client.fx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Ties an effect to an entity until that entity is removed. This stub keeps autoRotate without
 * ever turning the effect, and it prints console lines instead of drawing particles that follow
 * the entity as Photon does.
 */
public class EntityEffectExecutor extends FXEffectExecutor {
    // Running effects per entity.
    public static final Map<Entity, List<EntityEffectExecutor>> CACHE = new HashMap<>();

    public final Entity entity;
    public final AutoRotate autoRotate;

    public EntityEffectExecutor(FX fx, Level level, Entity entity, AutoRotate autoRotate) {
        super(fx, level);
        this.entity = entity;
        this.autoRotate = autoRotate;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public void start() {
        if (entity.isRemoved()) return;
        // Effects left on entities that are gone end here.
        for (Entity other : List.copyOf(CACHE.keySet())) {
            if (!other.isRemoved()) continue;
            for (EntityEffectExecutor exec : List.copyOf(CACHE.get(other))) {
                if (exec.runtime != null) exec.runtime.destroy(true);
            }
            CACHE.remove(other);
        }
        List<EntityEffectExecutor> running = CACHE.computeIfAbsent(entity, e -> new ArrayList<>());
        if (startRuntime(running)) running.add(this);
    }

    @Override
    String where() {
        return "attached to entity " + entity.getId();
    }

    @Override
    boolean isStale() {
        return entity.isRemoved();
    }

    @Override
    void onDestroyed() {
        List<EntityEffectExecutor> running = CACHE.get(entity);
        if (running == null) return;
        running.remove(this);
        if (running.isEmpty()) CACHE.remove(entity);
    }

    public enum AutoRotate {
        NONE,
        FORWARD,
        LOOK,
        XROT
    }
}
