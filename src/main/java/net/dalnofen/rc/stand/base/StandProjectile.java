/*
 * Wraps a ComboProjectile. shoot builds the entity, lets the subclass configure it, wires lifetime
 * expiry to remove and hits to the hit hooks, launches it from the owner at speed(), then calls
 * onSpawn.
 */
package net.dalnofen.rc.stand.base;

import net.dalnofen.rc.entity.ModEntities;
import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.dalnofen.rc.utils.ProjectileUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class StandProjectile {

    protected ComboProjectile entity;

    // ===== CONSTRUCTION =====

    /** Configura damage, rendering, appearance… */
    protected abstract void configure(ComboProjectile proj);

    /** Si ha pegado una entidad */
    protected abstract void onHitEntity(Entity target);

    /** Si ha pegado un bloque */
    protected void onHitBlock() {}

    protected float speed() {
        return 2f;
    }

    protected int lifetime() {
        return -1;
    }

    /** Come after shoot */
    protected abstract void onSpawn();

    /** Lo lanza desde el owner */
    public final void shoot(Entity owner) {

        ComboProjectile proj = new ComboProjectile(
                ModEntities.COMBO_PROJECTILE.get(),
                owner.level()
        );
        // The field is set before configure and onSpawn run, so getProjEntity works inside both.
        // Before shoot it is null, and remove would throw a NullPointerException.
        entity = proj;

        configure(proj);

        proj.confGeneric(lifetime(), this::remove);
        proj.setOnHitEntityRunnable(this::onHitEntity);
        proj.setOnHitBlockRunnable(this::onHitBlock);

        // The owner must be a LivingEntity, since the cast throws otherwise.
        ProjectileUtils.shoot(proj, (LivingEntity) owner, speed());

        onSpawn();
    }

    public ComboProjectile getProjEntity() {
        return entity;
    }

    // ===== API =====
    public void remove() {
        entity.discard();
    }

}
