/*
 * Single-method callback that takes one entity, so a lambda can implement it.
 */
package net.dalnofen.rc.utils;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRunnable {
    void run(Entity entity);
}
