// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.EntityTickEvent (the real loader is not available here).
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

/** Fired before (Pre) and after (Post) an entity ticks, on either side (game bus). */
public abstract class EntityTickEvent extends Event {
    private final Entity entity;

    protected EntityTickEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class Pre extends EntityTickEvent {
        /**
         * NeoForge's Pre is cancellable; this one is not.
         */
        public Pre(Entity entity) {
            super(entity);
        }
    }

    public static class Post extends EntityTickEvent {
        public Post(Entity entity) {
            super(entity);
        }
    }
}
