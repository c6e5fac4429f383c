/*
 * Describes one combo hit (damage, stun, motions, knockdown kind and callbacks), built through
 * static factories and applied to a batch of targets by applyOnEntityList. Damage and stun decay
 * with the attacker's hit count kept in ComboData, and knockdowns are limited by a per-combo count
 * and ordering rule. For each target the hit is either blocked, or it clears the victim's state,
 * keeps it alive when needed, stuns, moves, records the position, hurts, marks a knockdown and
 * runs a callback. The owner's combo status, attacking flag and hit count are updated around that
 * loop.
 */
package net.dalnofen.rc.actions.combat.hitbox;

import java.util.List;
import java.util.Objects;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.actions.combat.entity_state.ComboVictimData;
import net.dalnofen.rc.damage.ModDamageSource;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.effects.status.register.StunStatus;
import net.dalnofen.rc.event.OnEntityBlock;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.utils.EntityRunnable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ComboHit {
    /**
     * Each earlier hit in the combo multiplies damage and stun by this value, so at 10 hits they
     * are about 0.904 of the base.
     */
    private static final float DAMAGE_SCALER = 0.99f;
    private static final float STUN_SCALER = 0.99f;
    /**
     * Health a target is left with when the hit would kill it but canKill is false.
     */
    private static final float LOWEST_HP = 0.01f;

    private final float damage;
    private final int stun;
    private final boolean canKill;
    private final boolean unBlockable;
    private final HitHeight hitHeight;
    private final Knockdowns knockdowns;
    private final EntityRunnable onHit;
    /**
     * Replaces onHit for targets when the hit turns into a knockdown, even if it is null.
     */
    private final EntityRunnable onHitKnockdown;
    private final Entity owner;
    private final ComboMotion ownerMotion;
    private final ComboMotion victimMotion;
    /**
     * Used instead of victimMotion on a knockdown, but only while victimMotion itself is non-null.
     */
    private final ComboMotion victimKnockdownMotion;
    private final boolean bounceKnockdown;
    private final boolean slidingKnockdown;
    private final EntityRunnable onGroundTouch;
//    ENUMS----------------------------------------------
    public enum HitHeight {
        NORMAL,
        LOW,
        HIGH
    }

    /**
     * Which kind may follow which within a combo is decided by canKnockDown.
     */
    public enum Knockdowns {
        GROUND,
        AIR,
        ABSOLUTE
    }

//    Constructors & Sub-Constructors---------------------------------------------------------------
//    HIT WITH KNOCKDOWN
    public static ComboHit createHitKnockdown(Entity owner, float damage, int stun, ComboMotion victimMotion, EntityRunnable onHit,
                                              Knockdowns knockdowns, ComboMotion victimKnockdownMotion, EntityRunnable onHitKnockdown) {
        // Each factory passes canKill true, unBlockable false, no bounce or sliding and no
        // onGroundTouch, and only the height, motions, knockdown and callbacks vary.
        return new ComboHit(owner, damage, stun, null, victimMotion, true, false, HitHeight.NORMAL,
                knockdowns, victimKnockdownMotion, onHit, onHitKnockdown, false, false, null);
    }

    public static ComboHit createHitKnockdown(Entity owner, float damage, int stun, ComboMotion ownerMotion, ComboMotion victimMotion, EntityRunnable onHit,
                                              Knockdowns knockdowns, ComboMotion ownerKnockdownMotion, ComboMotion victimKnockdownMotion, EntityRunnable onHitKnockdown) {
        return new ComboHit(owner, damage, stun, null, victimMotion, true, false, HitHeight.NORMAL,
                knockdowns, victimKnockdownMotion, onHit, onHitKnockdown, false, false, null);
    }

//    HIT SIMPLE
    public static ComboHit createHit(Entity owner, float damage, int stun, ComboMotion victimMotion, EntityRunnable onHit) {
        return new ComboHit(owner, damage, stun, null, victimMotion, true, false, HitHeight.NORMAL,
                null, null, onHit, null, false, false, null);
    }

    public static ComboHit createHit(Entity owner, float damage, int stun, ComboMotion ownerMotion, ComboMotion victimMotion, EntityRunnable onHit) {
        return new ComboHit(owner, damage, stun, ownerMotion, victimMotion, true, false, HitHeight.NORMAL,
                null, null, onHit, null, false, false, null);
    }

    public static ComboHit createHitHigh(Entity owner, float damage, int stun, ComboMotion victimMotion, EntityRunnable onHit) {
        return new ComboHit(owner, damage, stun, null, victimMotion, true, false, HitHeight.HIGH,
                null, null, onHit, null, false, false, null);
    }

    public static ComboHit createHitHigh(Entity owner, float damage, int stun, ComboMotion ownerMotion, ComboMotion victimMotion, EntityRunnable onHit) {
        return new ComboHit(owner, damage, stun, ownerMotion, victimMotion, true, false, HitHeight.HIGH,
                null, null, onHit, null, false, false, null);
    }

    public static ComboHit createHitLow(Entity owner, float damage, int stun, ComboMotion victimMotion, EntityRunnable onHit) {
        return new ComboHit(owner, damage, stun, null, victimMotion, true, false, HitHeight.LOW,
                null, null, onHit, null, false, false, null);
    }

    /**
     * Shorthand for a hit with no callback, and the next overload also drops the victim motion.
     */
    public static ComboHit createHit(Entity owner, float damage, int stun, ComboMotion victimMotion) {
        return createHit(owner, damage, stun, victimMotion, null);
    }

    public static ComboHit createHit(Entity owner, float damage, int stun) {
        return createHit(owner, damage, stun, null);
    }

//    COMMON CONSTRUCTOR
    private ComboHit(Entity owner, float damage, int stun, ComboMotion ownerMotion, ComboMotion victimMotion,
                     boolean canKill, boolean unBlockable, HitHeight hitHeight, Knockdowns knockdowns, ComboMotion victimKnockdownMotion,
                     EntityRunnable onHit, EntityRunnable onHitKnockdown, boolean bounceKnockdown, boolean slidingKnockdown, EntityRunnable onGroundTouch) {
        this.owner = owner;
        this.damage = damage;
        this.stun = stun;
        this.canKill = canKill;
        this.unBlockable = unBlockable;
        this.hitHeight = hitHeight;
        this.knockdowns = knockdowns;
        this.onHit = onHit;
        this.onHitKnockdown = onHitKnockdown;
        this.ownerMotion = ownerMotion;
        this.victimMotion = victimMotion;
        this.victimKnockdownMotion = victimKnockdownMotion;
        this.bounceKnockdown = bounceKnockdown;
        this.slidingKnockdown = slidingKnockdown;
        this.onGroundTouch = onGroundTouch;
    }

//      METHODS------------------------------------------------------------------------------------
//    LOGICAL
    private static boolean canKnockDown(Entity owner, Knockdowns knockdown) {
        // A null kind means the hit never knocks down.
        if (Objects.isNull(knockdown))
            return false;

        // The count belongs to the owner, so at most two knockdowns happen per combo. A first
        // GROUND or ABSOLUTE is allowed and a first AIR is refused. GROUND may be followed by AIR
        // or ABSOLUTE, and ABSOLUTE only by GROUND. For example, GROUND then AIR succeeds, and any
        // third attempt sees a count of 2 and fails.
        var amount = ComboData.getKnockdownCount(owner);
        if (amount >= 2)
            return false;

        if (amount == 0)
            return knockdown != Knockdowns.AIR;

        var lastKnockDown = ComboData.getKnockdown(owner);

        return switch (lastKnockDown) {
            case GROUND -> knockdown == Knockdowns.AIR || knockdown == Knockdowns.ABSOLUTE;
            case AIR -> false;
            case ABSOLUTE -> knockdown == Knockdowns.GROUND;
        };
    }

    /**
     * Raises the scaler to the owner's current hit count: 0 hits gives 1, and 50 hits gives about
     * 0.605.
     */
    private float getScaler(float scaler) {
        return (float) Math.pow(scaler, ComboData.getHitAmount(owner));
    }

//    MAKE ACTION ON TARGET
    private void setStun(Entity target, int duration) {
        StatusManager.add(target, ModStatusesRegister.STUN, duration);
        // The owner is registered as the causer of the stun that was just added.
        StunStatus.registerCauser(target, this.owner);
    }

    private void knockDownHit(Entity victim) {
        // This runs after ComboVictimData.cleanup, so these flags describe only the current hit,
        // and a null onGroundTouch clears any earlier callback.
        ComboVictimData.setInKnockdown(victim, true);
        ComboVictimData.setBounceKnockdown(victim, this.bounceKnockdown);
        ComboVictimData.setSlidingKnockdown(victim, this.slidingKnockdown);
        ComboVictimData.setOnGroundTouch(victim, this.onGroundTouch);
    }

    /**
     * A stunned or attacking target can't block, and neither can one that is not blocking or that
     * is hit by an unblockable hit. Airborne blockers stop any height. On the ground, NORMAL is
     * always blocked, LOW only while crouching and HIGH only while standing.
     */
    private boolean canBlock(Entity target) {
        if (StatusManager.has(target, ModStatusesRegister.STUN) || ComboData.isAttacking(target))
            return false;

        boolean isBlocking = UserStandActionData.isBlocking(target);
        if (!isBlocking || this.unBlockable)
            return false;

        if (!target.onGround())
            return true;

        if (this.hitHeight == HitHeight.NORMAL) {
            return true;
        }

        if (this.hitHeight == HitHeight.LOW && target.isCrouching()) {
            return true;
        }

        return this.hitHeight == HitHeight.HIGH && !target.isCrouching();
    }

//    MAIN COMBO HIT ENGINE EXPORT-----------------------------------------------------------------
    public void applyOnEntityList(List<Entity> targets) {
        // With no owner or no targets nothing changes, not even the hit count.
        if (Objects.isNull(this.owner) || targets.isEmpty())
            return;

        var hitDamage = this.damage * this.getScaler(ComboHit.DAMAGE_SCALER);
        // The stun is rounded up and floored at 1. For example, base 10 at 20 hits gives 10 *
        // 0.818 = 8.18, then 9.
        var hitStun = (int) Math.ceil(this.stun * this.getScaler(ComboHit.STUN_SCALER));
        if (hitStun < 1) hitStun = 1;

        EntityRunnable onHit = this.onHit;
        ComboMotion motion = this.victimMotion;
        // The knockdown decision is made once for the whole batch, so every target shares it.
        var isKnockdown = ComboHit.canKnockDown(this.owner, this.knockdowns);

        if (isKnockdown) {
            motion = Objects.isNull(this.victimMotion) ? null : this.victimKnockdownMotion;
            onHit = this.onHitKnockdown;

            // A knockdown multiplies the stun by six, for example 9 ticks becomes 54.
            hitStun *= 6;

            // The knockdown is recorded on the owner before any target is checked, so it counts
            // even if every target blocks.
            ComboData.setKnockdown(this.owner, this.knockdowns);
            ComboData.setKnockdownCount(this.owner, ComboData.getKnockdownCount(this.owner) + 1);
        }

        // The owner's combo status lasts exactly as long as the stun given to targets.
        StatusManager.add(this.owner, ModStatusesRegister.COMBO, hitStun);
        ComboData.setAttacking(this.owner, false);

        for (var target : targets) {
            // A blocked target gets no damage, stun, motion or callback.
            if (this.canBlock(target)) {
                OnEntityBlock.onHitTanked(target, this.owner);
                continue;
            }

            var damage = hitDamage;
            UserStandActionData.setIsBlocking(target, false);
            // Blocking is broken and the old victim state is wiped so flags from an earlier
            // knockdown don't carry into this hit.
            ComboVictimData.cleanup(target);

            DamageSource damageSource = ModDamageSource.standDamage(target.level(), this.owner);
            // Keeps the target alive: for example, with health 3 and damage 3.27, health becomes
            // 0.01 and the hurt call deals 0.
            if (!this.canKill && target instanceof LivingEntity livingEntity && livingEntity.getHealth() <= damage) {
                livingEntity.setHealth(LOWEST_HP);
                damage = 0f;
            }

            this.setStun(target, hitStun);

            if (!Objects.isNull(motion)) {
                motion.applyMotion(target);
            }

            // The position is captured after the motion was applied but before hurt is called.
            ComboVictimData.setHitLocation(target, target.position());
            target.hurt(damageSource, damage);

            if (isKnockdown) {
                this.knockDownHit(target);
            }

            if (!Objects.isNull(onHit)) {
                onHit.run(target);
            }
        }

        // The owner's motion runs once after all targets, even when every target blocked.
        if (!Objects.isNull(this.ownerMotion)) {
            this.ownerMotion.applyMotion(this.owner);
        }

        // The count rises even if every target blocked, so the next hit is scaled down further.
        ComboData.setHitAmount(this.owner, ComboData.getHitAmount(this.owner) + 1);
    }
}
