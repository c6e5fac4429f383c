/*
 * Base class for the mod's status effects, giving empty removal hooks that subclasses can
 * override.
 */
package net.dalnofen.rc.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class RcEffect extends MobEffect{
    public RcEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    /**
     * Called by ModEffects when the effect expires or is removed from an entity.
     */
    public void onRemove(Entity entity) {
    }

    public void onRemoveClient(){
    }

    @Override
    public boolean applyEffectTick(LivingEntity pLivingEntity, int pAmplifier) {
        return super.applyEffectTick(pLivingEntity, pAmplifier);
    }

    /**
     * Returning true makes applyEffectTick run on every tick, whatever the remaining duration or
     * amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        return true;
    }



}
