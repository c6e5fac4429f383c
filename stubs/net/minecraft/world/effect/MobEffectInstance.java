// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (the real game is not available here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** Counts one tick down, applying the effect when due; false once it has run out. */
    public boolean tick(LivingEntity entity) {
        // A duration of -1 ends at once here, while Minecraft treats it as infinite.
        if (duration <= 0) return false;
        if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
            duration = 0;
            return false;
        }
        duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(effect.value()) + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
