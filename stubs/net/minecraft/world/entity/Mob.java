// Stand-in for Minecraft's net.minecraft.world.entity.Mob (the real game is not available here).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.FOLLOW_RANGE).add(Attributes.ATTACK_DAMAGE);
    }

    /**
     * Ignores the target; Minecraft stores it for the mob's AI.
     */
    public void setTarget(LivingEntity target) { }
}
