/*
 * Callback that receives a combo projectile together with an entity it concerns.
 */
package net.dalnofen.rc.utils;

import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface ProjectileEntityRunnable {
    void run(ComboProjectile proj, Entity entity);
}
