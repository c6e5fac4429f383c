/*
 * Hooks the start of living-entity damage to apply stand-combat rules. A stand user hit mid-move
 * has that move cancelled. The damage is then cancelled when the attacker is stunned, when the
 * victim is guarding, or when it is fall damage on an entity with its stand out. Cancelling sets
 * the return value to false, so the rest of vanilla hurt is skipped.
 */
package net.dalnofen.rc.mixin;

import java.util.Objects;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.event.OnEntityBlock;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.base.moves.StandSummon;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class HurtMixin {

    /**
     * Cancels damage from stunned attackers, blocked hits and stand users' fall damage
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void hurtDetect(DamageSource source, float amount, CallbackInfoReturnable<Boolean> ci) {
        Entity entity = (Entity) (Object) this;
        // This runs before any check, so the current move is cancelled even when the damage itself
        // is cancelled afterwards.
        this.onHit(entity);

        Entity attacker = source.getEntity();
        if(attacker != null && attacker instanceof LivingEntity) {
            if(StatusManager.has(attacker, ModStatusesRegister.STUN)) {
                ci.setReturnValue(false);
                return;
            }
        }

        // Unless the attacker is stunned, a stunned victim always takes the damage, even while
        // guarding or falling with its stand out.
        if(StatusManager.has(entity, ModStatusesRegister.STUN)) return;

        
        // Don't cancel damage while the entity is attacking,
        // except fall damage for a stand user.
        if(ComboData.isAttacking(entity) && !standFallDamage(entity, source)) return;

        // The checks run left to right, so the block handler is notified for any blocked hit that
        // has a source entity before fall damage is considered.
        if(onGuard(entity, source) || standFallDamage(entity, source)) {
            ci.setReturnValue(false);
        }
    }

    public void onHit(Entity victim) {
        if(UserStandData.isStandOn(victim)) {
            Move move = Move.getCurrentMove(victim);
            // Summoning is never interrupted by taking damage.
            if(move instanceof StandSummon) return;
            
            if(!Objects.isNull(move)) {
                move.cancel();
            }
        } 
    }

    private boolean onGuard(Entity entity, DamageSource source) {
        boolean onGuard = UserStandActionData.isBlocking(entity);
        if(onGuard && source.getEntity() != null) {
            OnEntityBlock.onHitTanked(entity, source.getEntity());
        }
        return onGuard;
    }

    // An entity with its stand out takes no fall damage
    private boolean standFallDamage(Entity entity, DamageSource source) {
        return source.is(DamageTypes.FALL) && UserStandData.isStandOn(entity);
    }
}
