/*
 * Entity helpers. They cover a box query for entities, turning an entity-relative offset into a
 * world position, and adding, removing and checking effects, which only act on living entities.
 */
package net.dalnofen.rc.utils;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

public class EntityUtils {
    public static List<Entity> getEntityInBetween(Level level, Vec3 pos1, Vec3 pos2){
        // The box spans both corners in either order, and the filter keeps every Entity found.
        return level.getEntitiesOfClass(Entity.class, new AABB(pos1, pos2), a -> true);
    }

    /**
     * Yaw is always passed to VecUtils.rotateVec3 with the offset, and pitch only when
     * applyRotationX is true, with 0 otherwise. The rotated offset is then added to the entity's
     * position. The shorter overload leaves pitch out.
     */
    public static Vec3 getRelativePos(Entity entity, Vec3 offset, boolean applyRotationX){
        float rotx = 0;
        if(applyRotationX) rotx = entity.getXRot();
        Vec2 rot = new Vec2(entity.getYRot(), rotx);
        Vec3 off = VecUtils.rotateVec3(offset, rot);
        return off.add(entity.position());
    }

    public static Vec3 getRelativePos(Entity entity, Vec3 offset){
        return getRelativePos(entity, offset, false);
    }

    /**
     * Non-living entities are skipped without error. duration and amplifier go straight into a new
     * MobEffectInstance.
     */
    public static void addEffect(Entity entity, DeferredHolder<MobEffect, ? extends MobEffect> effect, int duration, int amplifier){
        if (entity instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(effect, duration, amplifier));
        }
    }

    /**
     * Does nothing for entities that are not living.
     */
    public static void removeEffect(Entity entity, DeferredHolder<MobEffect, ? extends MobEffect> effect){
        if (entity instanceof LivingEntity living) {
            living.removeEffect(effect);
        }
    }

    /**
     * Returns false for any entity that is not living.
     */
    public static boolean hasEffect(Entity entity, DeferredHolder<MobEffect, ? extends MobEffect> effect){
        if (entity instanceof LivingEntity living) {
            return living.hasEffect(effect);
        }
        return false;
    }
}
