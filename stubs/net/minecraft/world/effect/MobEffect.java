// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (the real game is not available here).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;

    /**
     * The colour is ignored here; the real class keeps it.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    /** Applied on the ticks {@link #shouldApplyEffectTickThisTick} allows; false ends the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public MobEffectCategory getCategory() { return category; }
}
