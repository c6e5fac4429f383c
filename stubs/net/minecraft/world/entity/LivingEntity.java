// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (the real game is not available here).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * An entity with health, attributes and effects, that travels by its motion with gravity and drag,
 * takes fall damage and can hit another entity.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    // Effects are also added from the mod's scheduler thread.
    private final Map<MobEffect, MobEffectInstance> activeEffects = new ConcurrentHashMap<>();
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float xxa;
    public float yya;
    public float zza;
    public int hurtTime;
    public int invulnerableTime;
    protected float lastHurt;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.setHealth(this.getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0f);
    }

    // health and attributes

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH_ID, Math.max(0f, Math.min(getMaxHealth(), health)));
    }

    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public boolean isDeadOrDying() { return getHealth() <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && getHealth() > 0; }

    // damage

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isRemoved() || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            // Still recovering from the last hit: only what exceeds it counts.
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            actuallyHurt(source, amount);
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Takes the full amount off health; Minecraft first reduces it by armour, enchantments and
     * absorption.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        setHealth(getHealth() - amount);
    }

    public void die(DamageSource source) {
        if (dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        // Non-players are removed at once; Minecraft first plays a 20-tick death and drops loot.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }

    /** Hits the target as a melee attack with this entity's attack damage. */
    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    protected void checkFallDamage() {
        float distance = (float) fallDistance;
        super.checkFallDamage();
        causeFallDamage(distance, 1.0f, damageSources().fall());
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Fixed three-block allowance; Minecraft also lowers the damage for Jump Boost.
        int damage = (int) Math.ceil((fallDistance - 3.0f) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    // effects

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = activeEffects.get(instance.getEffect().value());
        // Replaces the old instance whole and always returns true; Minecraft merges into the old
        // one, can refuse the effect and returns false when nothing changed.
        if (old == null || instance.getAmplifier() > old.getAmplifier() || instance.getDuration() > old.getDuration()) {
            activeEffects.put(instance.getEffect().value(), instance);
        }
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = activeEffects.get(effect.value());
        if (instance == null) return false;
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance)).isCanceled()) return false;
        activeEffects.remove(effect.value());
        return true;
    }

    /** Counts the effects down, applying their ticks; an effect that runs out fires its expiry. */
    protected void tickEffects() {
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            if (!instance.tick(this)) {
                it.remove();
                if (!level().isClientSide()) NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
            }
        }
    }

    // movement

    @Override
    protected double getDefaultGravity() { return 0.08; }

    @Override
    public boolean isPushable() { return isAlive(); }

    /**
     * Empty here; Minecraft pushes colliding entities apart.
     */
    protected void pushEntities() {
    }

    protected float tickHeadTurn(float yRot, float animStep) {
        // Snaps the body to the given yaw; Minecraft turns it gradually toward the head.
        this.yBodyRot = yRot;
        return animStep;
    }

    public float getSpeed() { return (float) getAttributeValue(Attributes.MOVEMENT_SPEED); }

    /** Moves by the current motion, then applies gravity and drag; walking input adds to the motion. */
    public void travel(Vec3 travelVector) {
        if (travelVector.lengthSqr() > 1.0E-7) {
            float speed = onGround() ? getSpeed() * 0.1f : 0.02f;
            Vec3 input = (travelVector.lengthSqr() > 1 ? travelVector.normalize() : travelVector).scale(speed);
            double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
            addDeltaMovement(new Vec3(input.x * cos - input.z * sin, input.y, input.z * cos + input.x * sin));
        }
        // Assumes block slipperiness 0.6 everywhere; Minecraft reads the block underfoot and has
        // separate water, lava and gliding movement.
        float friction = onGround() ? 0.6f * 0.91f : 0.91f;
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x * friction, (motion.y - getGravity()) * 0.98, motion.z * friction);
    }

    public void aiStep() {
        if (isControlledByLocalInstance()) travel(new Vec3(xxa, yya, zza));
        pushEntities();
    }

    @Override
    public void tick() {
        super.tick();
        this.yBodyRotO = yBodyRot;
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
        aiStep();
        tickHeadTurn(getYRot(), 0f);
    }
}
