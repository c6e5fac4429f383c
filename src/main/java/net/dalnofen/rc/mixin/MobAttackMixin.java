/*
 * Stops a living entity's melee hit at its start when the attacker is stunned or has its stand
 * out. It returns false, so the vanilla body of doHurtTarget is skipped and callers see the hit as
 * failed.
 */
package net.dalnofen.rc.mixin;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class MobAttackMixin {

    /**
     * Cancel any attack if the entity is stunned or has its stand out
     */
    @Inject(method = "doHurtTarget", at = @At("HEAD"), cancellable = true)
    private void cancelAttackWithStand(Entity target, CallbackInfoReturnable<Boolean> ci) {  
        LivingEntity attacker = (LivingEntity) (Object) this;

        // Either condition alone is enough, and the two statuses are checked on the attacker only,
        // never on the target.
        if (StatusManager.has(attacker, ModStatusesRegister.STUN) || UserStandData.isStandOn(attacker)) {
            ci.setReturnValue(false);
        }
    }
}
