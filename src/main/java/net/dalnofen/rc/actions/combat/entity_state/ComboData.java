/*
 * Keeps an attacker's combo state inside its own sub-compound of the entity's persistent data: the
 * number of hits landed, the last knockdown kind, how many knockdowns were used and an attacking
 * flag. Every accessor goes through getCombatTag, which creates the sub-compound on first use, so
 * reads on a fresh entity give 0, false or an empty string. Changing the attacking flag on a
 * server player also sends the new value to that player's client.
 */
package net.dalnofen.rc.actions.combat.entity_state;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.combat.SyncDisabledAttackPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ComboData {
    private static final String COMBAT_NBT = "rc_combat_data";
    private static final String HIT_NBT = "hit_amount";
    private static final String KNOCKDOWN_NBT = "knockdown";
    private static final String KNOCKDOWN_COUNT_NBT = "knockdown_count";
    private static final String IS_ATTACKING_NBT = "attacking";

//    STORED DATA TO TAGS---------------------------------------------------------------------------
    public static CompoundTag getCombatTag(Entity entity) {
        var targetTag = entity.getPersistentData();

        // The sub-compound is stored before it is read because getCompound returns a new,
        // unattached tag for a missing key, and puts into that tag would be lost.
        if (!targetTag.contains(COMBAT_NBT))
            targetTag.put(COMBAT_NBT, new CompoundTag());

        return targetTag.getCompound(COMBAT_NBT);
    }

//    DISABLED COMBO
    public static boolean disabledHit(Entity entity) {
        // A hit is refused while the entity is mid-attack or carries the stun status.
        return isAttacking(entity) || StatusManager.has(entity, ModStatusesRegister.STUN);
    }
//    HIT AMOUNT
    public static void setHitAmount(Entity entity, int amount) {
        getCombatTag(entity).putInt(HIT_NBT, amount);
    }

    public static int getHitAmount(Entity entity) {
        return getCombatTag(entity).getInt(HIT_NBT);
    }
//    KNOCKDOWN
    public static void setKnockdown(Entity entity, ComboHit.Knockdowns knockdown) {
        getCombatTag(entity).putString(KNOCKDOWN_NBT, knockdown.name());
    }

    public static ComboHit.Knockdowns getKnockdown(Entity entity) {
        // An unset key reads as an empty string, which is mapped to null below.
        var state = getCombatTag(entity).getString(KNOCKDOWN_NBT);

        if (state.isEmpty()) {
            return null;
        }

        // A stored name that matches no Knockdowns constant makes valueOf throw.
        return ComboHit.Knockdowns.valueOf(state);
    }

    public static void setKnockdownCount(Entity entity, int count) {
        getCombatTag(entity).putInt(KNOCKDOWN_COUNT_NBT, count);
    }

    public static int getKnockdownCount(Entity entity) {
        return getCombatTag(entity).getInt(KNOCKDOWN_COUNT_NBT);
    }
//    ATTACK PERMISSIONS
    public static void setAttacking(Entity entity, boolean value) {
        getCombatTag(entity).putBoolean(IS_ATTACKING_NBT, value);

        // Only server players get the packet, and other entities keep the flag on the server
        // alone.
        if (entity instanceof ServerPlayer serverPlayer) {
            NetworkUtils.sendDataToClient(serverPlayer, new SyncDisabledAttackPacket(value));
        }
    }

    public static boolean isAttacking(Entity entity) {
        return getCombatTag(entity).getBoolean(IS_ATTACKING_NBT);
    }
//    CLEANUP
    public static void cleanup(Entity entity) {
        // The attacking flag is reset through its setter so a player's client also learns it is
        // cleared, and the knockdown string is removed so getKnockdown returns null again.
        setAttacking(entity, false);
        setHitAmount(entity, 0);
        setKnockdownCount(entity, 0);
        getCombatTag(entity).remove(KNOCKDOWN_NBT);
    }
}
