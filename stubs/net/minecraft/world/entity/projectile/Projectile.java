// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (the real game is not available here).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
    }

    public Entity getOwner() { return cachedOwner; }

    /** Launches along the facing (pitch, yaw) at the given speed. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        // Unlike Minecraft, the shooter's own motion is not added to the launch velocity.
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + zRot));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        shoot(x, y, z, velocity, inaccuracy);
    }

    /**
     * The inaccuracy argument is ignored here; in Minecraft it adds random spread to the
     * direction.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        setDeltaMovement(x / len * velocity, y / len * velocity, z / len * velocity);
        setYRot((float) Math.toDegrees(Math.atan2(x, z)));
        setXRot((float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z))));
    }

    protected boolean canHitEntity(Entity target) {
        return target.isAlive() && target != cachedOwner;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (result instanceof BlockHitResult blockHit) onHitBlock(blockHit);
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
