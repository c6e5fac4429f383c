/*
 * Holds the state of an entity on the receiving end of a combo: where it was last hit, the
 * knockdown, bounce and sliding flags, a was-on-ground flag and a stun ground tick counter. These
 * values live in a persistent-data sub-compound that is created on demand, the same way ComboData
 * does it. The on-ground-touch callback cannot be stored as NBT, so it sits in a static
 * WeakHashMap keyed by entity, which does not keep the entity reachable. cleanup drops both the
 * sub-compound and the callback, and ComboHit calls it on each unblocked target before applying a
 * new hit.
 */
package net.dalnofen.rc.actions.combat.entity_state;

import java.util.Map;
import java.util.WeakHashMap;

import net.dalnofen.rc.utils.EntityRunnable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ComboVictimData {
    private static final String VICTIM_NBT = "rc_victim_data";
    private static final String HIT_LOCATION_NBT = "hit_location";
    private static final String IN_KNOCKDOWN_NBT = "in_knockdown";
    private static final String BOUNCE_KNOCKDOWN_NBT = "bounce_knockdown";
    private static final String SLIDING_KNOCKDOWN_NBT = "sliding_knockdown";
    private static final String WAS_ON_GROUND_NBT = "was_on_ground";
    private static final String STUN_GROUND_TICKS_NBT = "stun_ground_ticks";

//    STORED DATA TO TAGS---------------------------------------------------------------------------
    public static CompoundTag getVictimTag(Entity entity) {
        var targetTag = entity.getPersistentData();

        if (!targetTag.contains(VICTIM_NBT))
            targetTag.put(VICTIM_NBT, new CompoundTag());

        return targetTag.getCompound(VICTIM_NBT);
    }

//    HIT LOCATION
    private static String getHitLocationKey(String axis) {
        // For example, axis "y" gives the key "hit_location_y".
        return HIT_LOCATION_NBT + "_" + axis;
    }

    public static void setHitLocation(Entity entity, Vec3 value) {
        // CompoundTag has no vector type, so the position is split into three double entries.
        getVictimTag(entity).putDouble(getHitLocationKey("x"), value.x());
        getVictimTag(entity).putDouble(getHitLocationKey("y"), value.y());
        getVictimTag(entity).putDouble(getHitLocationKey("z"), value.z());
    }

    public static Vec3 getHitLocation(Entity entity) {
        // If no location was ever set, missing doubles read as 0 and this returns (0, 0, 0).
        return new Vec3(getVictimTag(entity).getDouble(getHitLocationKey("x")),
                getVictimTag(entity).getDouble(getHitLocationKey("y")),
                getVictimTag(entity).getDouble(getHitLocationKey("z")));
    }

//    IN KNOCKDOWN PERMISSIONS
    public static void setInKnockdown(Entity entity, boolean value) {
        getVictimTag(entity).putBoolean(IN_KNOCKDOWN_NBT, value);
    }

    public static boolean isInKnockdown(Entity entity) {
        // An unset flag reads as false, so an entity that was never hit counts as not knocked
        // down.
        return getVictimTag(entity).getBoolean(IN_KNOCKDOWN_NBT);
    }

//    KNOCKDOWN BOUNCE
    public static void setBounceKnockdown(Entity entity, boolean value) {
        getVictimTag(entity).putBoolean(BOUNCE_KNOCKDOWN_NBT, value);
    }

    public static boolean isBounceKnockdown(Entity entity) {
        return getVictimTag(entity).getBoolean(BOUNCE_KNOCKDOWN_NBT);
    }

//    SLIDING KNOCKDOWN
    public static void setSlidingKnockdown(Entity entity, boolean value) {
        getVictimTag(entity).putBoolean(SLIDING_KNOCKDOWN_NBT, value);
    }

    public static boolean isSlidingKnockdown(Entity entity) {
        return getVictimTag(entity).getBoolean(SLIDING_KNOCKDOWN_NBT);
    }

//    WAS ON GROUND
    public static void setWasOnGround(Entity entity, boolean value) {
        getVictimTag(entity).putBoolean(WAS_ON_GROUND_NBT, value);
    }

    public static boolean wasOnGround(Entity entity) {
        return getVictimTag(entity).getBoolean(WAS_ON_GROUND_NBT);
    }

//    STUN GROUND TICKS
    public static void setStunGroundTicks(Entity entity, int value) {
        getVictimTag(entity).putInt(STUN_GROUND_TICKS_NBT, value);
    }

    public static int getStunGroundTicks(Entity entity) {
        // Reads 0 until a value has been stored.
        return getVictimTag(entity).getInt(STUN_GROUND_TICKS_NBT);
    }

//    CHECK ON GROUND TICK
    private static final Map<Entity, EntityRunnable> ON_GROUND_TOUCH_MAP = new WeakHashMap<>();

    /**
     * Passing null removes the entry instead of storing null, so a knockdown hit without a
     * ground-touch callback clears one left over from an earlier hit.
     */
    public static void setOnGroundTouch(Entity entity, EntityRunnable runnable) {
        if (runnable == null) {
            ON_GROUND_TOUCH_MAP.remove(entity);
            return;
        }

        ON_GROUND_TOUCH_MAP.put(entity, runnable);
    }

    public static EntityRunnable getOnGroundTouch(Entity entity) {
        // Returns null when no callback is registered for the entity.
        return ON_GROUND_TOUCH_MAP.get(entity);
    }

//    CLEANUP
    public static void cleanup(Entity entity) {
        var tag = entity.getPersistentData();
        // Removing the whole sub-compound resets every getter to its default, and getVictimTag
        // recreates an empty one on the next access.
        tag.remove(VICTIM_NBT);

        ON_GROUND_TOUCH_MAP.remove(entity);
    }
}
