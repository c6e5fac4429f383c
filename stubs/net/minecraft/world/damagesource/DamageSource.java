// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (the real game is not available here).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** One instance of damage: its type and the entity that caused it. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this.type = type;
        this.causingEntity = entity;
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null);
    }

    /** The entity responsible (e.g. the shooter), or null. */
    public Entity getEntity() { return causingEntity; }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }

    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }

    @Override
    public String toString() { return "DamageSource (" + type.getRegisteredName() + ")"; }
}
