// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile (the real game is not available here).
package net.minecraft.world.entity.projectile;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flies by its motion each tick with gravity and drag; what it meets on the way (an entity's box,
 * or the ground of the flat world) is hit.
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        Vec3 to = from.add(motion);
        if (!level().isClientSide()) {
            AABB sweep = getBoundingBox().expandTowards(motion).inflate(1.0);
            Entity hit = level().getEntities(this, sweep, this::canHitEntity).stream()
                    .filter(e -> e.getBoundingBox().inflate(getBbWidth() / 2).clip(from, to).isPresent())
                    .min(Comparator.comparingDouble(e -> e.distanceToSqr(from)))
                    .orElse(null);
            if (hit != null) {
                onHit(new EntityHitResult(hit));
            } else if (to.y <= 0 && motion.y < 0) {
                double t = from.y / -motion.y;
                Vec3 ground = from.add(motion.scale(Math.max(0, t)));
                onHit(new BlockHitResult(ground, Direction.UP, BlockPos.containing(ground.add(0, -0.5, 0)), false));
            }
        }
        if (isRemoved()) return;
        setPos(to);
        setDeltaMovement(motion.scale(0.99).add(0, -getGravity(), 0));
    }
}
