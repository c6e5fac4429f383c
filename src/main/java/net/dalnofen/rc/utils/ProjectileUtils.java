package net.dalnofen.rc.utils;

import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.minecraft.world.entity.LivingEntity;

public class ProjectileUtils {
    public static void shoot(ComboProjectile projectile, LivingEntity shooter, float power) {
        // Owner is set before shooting so shootFromRotation can use the shooter's motion.
        projectile.setOwner(shooter);
        // Start slightly below eye level
        projectile.setPos(
                shooter.getX(),
                shooter.getEyeY() - 0.35,
                shooter.getZ()
        );

        // Shoot in player's view direction
        projectile.shootFromRotation(
                shooter,
                shooter.getXRot(),
                shooter.getYRot(),
                0.0F,
                power, // velocity
                1.0F   // inaccuracy
        );

        // Spawn the entity into the world
        shooter.level().addFreshEntity(projectile);
    }
}
