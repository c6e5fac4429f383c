/*
 * Cancels a living entity's travel step whenever it has the stun status, so its movement input is
 * not applied while stunned.
 */
package net.dalnofen.rc.mixin;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class StunMovementMixin {

    /**
     * Stop stunned entities from moving
     */
    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void cancelMovementWhenStunned(Vec3 travelVector, CallbackInfo ci) {  
        // Cancelling at the head skips the whole method, including any velocity update it would
        // make that tick.
        if(StatusManager.has(((Entity)(Object)this), ModStatusesRegister.STUN))
            ci.cancel();
    }
}
