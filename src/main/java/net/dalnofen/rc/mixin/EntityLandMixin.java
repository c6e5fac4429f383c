package net.dalnofen.rc.mixin;

import net.dalnofen.rc.event.OnEntityLand;
import net.dalnofen.rc.event.OnEntityLeaveGround;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fires the land event on the client when an entity touches the ground or enters water, and the
 * leave-ground event when it leaves the ground.
 */
@Mixin(Entity.class)
public class EntityLandMixin {

    /**
     * Per-entity state added by the mixin, written at the head of move and read at its return
     * within the same call.
     */
    @Unique
    private boolean rcturbo$wasOnGround;

    @Unique
    private boolean rcturbo$wasInWater;

    /**
     * Records the entity's ground and water state before movement.
     *
     * @param type     the type of movement
     * @param movement the movement vector
     * @param ci       callback info
     */
    @Inject(method = "move", at = @At("HEAD"))
    private void rcturbo$captureGroundState(MoverType type, Vec3 movement, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        this.rcturbo$wasOnGround = self.onGround();
        this.rcturbo$wasInWater = self.isInWater();
    }

    /**
     * Detects ground or water contact after movement and fires OnLand if true.
     *
     * @param type     the type of movement
     * @param movement the movement vector
     * @param ci       callback info
     */
    @Inject(method = "move", at = @At("RETURN"))
    private void rcturbo$detectLanding(MoverType type, Vec3 movement, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        // Both snapshots are taken on each side, but only the client fires the event.
        if (!self.level().isClientSide()) return;

        // Only the transition counts: an entity already on the ground or already in water does not
        // re-fire each move.
        boolean landed = (!this.rcturbo$wasOnGround && self.onGround())
                || (!this.rcturbo$wasInWater && self.isInWater());

        if (landed) {
            OnEntityLand.handle(self);
        }

        if (this.rcturbo$wasOnGround && !self.onGround()) {
            OnEntityLeaveGround.handle(self);
        }
    }
}
