// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.MobEffectEvent (the real loader is not available here).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Effect changes on a living entity (game bus). */
public abstract class MobEffectEvent extends Event {
    private final LivingEntity entity;
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        this.entity = entity;
        this.effectInstance = effectInstance;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    /** The effect concerned; may be null. */
    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** The effect ran out. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity, effectInstance);
        }
    }

    /** The effect is being taken away before it ran out; cancelling it keeps the effect. */
    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        public Remove(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity, effectInstance);
        }
    }
}
