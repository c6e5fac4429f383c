package net.dalnofen.rc.stand.data;

import java.util.UUID;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.stand.SyncStandOnPacket;
import net.dalnofen.rc.networking.stand.SyncStandPacket;
import net.dalnofen.rc.stand.register.Stand;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Per-entity stand state stored in persistent NBT, with changes pushed to the owning client.
 */
public class UserStandData {
    private static final String USER_NBT = "rc_stand_data";
    private static final String STAND_NBT = "stand_id";

    private static final String STAND_ENTITY_UUID_NBT = "stand_entity_uuid";

    private static final double STAND_MAX_HEALTH = 40;
    private static final double DEFAULT_MAX_HEALTH = 20;

    private static final String STAND_ON_NBT = "stand_on";


    //Get the custom data tag

    public static CompoundTag getStandTag(Entity entity) {
        CompoundTag persistentData = entity.getPersistentData();

        //If there is no key USER_NBT, add it to the nbt tag

        if (!persistentData.contains(USER_NBT))
            persistentData.put(USER_NBT, new CompoundTag());

        return persistentData.getCompound(USER_NBT);
    }

    //Set the stand of the user by registering it's string in it's data
    public static void setStand(Entity entity, Stand stand) {
        // Assigning a stand also reloads its action defaults and refills the charges, then raises
        // max health to 40.
        getStandTag(entity).putString(STAND_NBT, stand.getId());

        syncStandId(entity, stand.getId());

        //Set the data value of the action
        UserStandActionData.setDefaultValues(entity);

        //Set max health
        applyMaxHealth(entity, STAND_MAX_HEALTH);
    }

    //Verify if the player have a stand or not
    public static boolean isStandUser(Entity entity) {
        // A missing id reads as an empty string, which means no stand.
        return !getStandTag(entity).getString(STAND_NBT).isEmpty();
    }

    //Get the stand of the user
    public static Stand getStand(Entity entity) {
        return Stand.getFromId(getStandTag(entity).getString(STAND_NBT));
    }

    //Remove the stand
    public static void removeStand(Entity entity) {
        // Captured before removal, so health is only lowered for entities that really had a stand.
        boolean wasStand = isStandUser(entity);

        getStandTag(entity).remove(STAND_NBT);
        getStandTag(entity).remove(STAND_ENTITY_UUID_NBT);

        // An empty id tells the client the stand was removed.
        syncStandId(entity, "");

        if (wasStand)
            applyMaxHealth(entity, DEFAULT_MAX_HEALTH);
    }

    private static void applyMaxHealth(Entity entity, double value) {

        if (entity instanceof Player player) {
            // Only players get health changes. Health above the new cap is clamped, and a player
            // at full health stays at full.
            double current_Health = player.getHealth();
            double current_MaxHealth = player.getMaxHealth();

            player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(value);

            //Check by if eh current health is bigger than the new max health, if it is, we force the health to be at max
            if (current_Health  > value)
                player.setHealth((float) value);
            //Check by if eh current health is the new one we want at max
            else if  (current_Health == current_MaxHealth)
                player.setHealth((float) value);

        }
    }






    //Store the Stand's entity UUID on the user, it's more easier to track the entity
    public static void setStandEntityUUID(Entity entity, UUID standEntityUUID) {  getStandTag(entity).putUUID(STAND_ENTITY_UUID_NBT, standEntityUUID); }

    //Return the stand entity of the stand user
    public static StandEntity getStandEntity(Entity entity) {
        // The lookup works only on the server; on the client, or with no stored UUID or a
        // mismatched entity, the result is null.
        if (entity.level() instanceof ServerLevel level) {
            CompoundTag tag = getStandTag(entity);

            if (!tag.hasUUID(STAND_ENTITY_UUID_NBT))
                return null;

            //Get the entity from the UUID
            // in whichever level it was left in: the user may have changed dimension since
            Entity standEntity = null;
            for (ServerLevel each : level.getServer().getAllLevels())
                if (standEntity == null) standEntity = each.getEntity(tag.getUUID(STAND_ENTITY_UUID_NBT));

            //Return it
            return (standEntity instanceof StandEntity stand) ? stand : null;
        }

        return null;
    }

    public static void setStandOn(Entity entity, boolean value) {

        //Toggling the stand always resets blocking
        UserStandActionData.setIsBlocking(entity, false);

        // Blocking is cleared before the flag is stored, so a toggle never leaves the player
        // blocking.
        getStandTag(entity).putBoolean(STAND_ON_NBT, value);

        if (entity instanceof ServerPlayer player)
            NetworkUtils.sendDataToClient(player, new SyncStandOnPacket(value));
    }

    //check if the stand is on or not
    public static boolean isStandOn(Entity entity) {
        //If they don't have a stand, the stand are always off
        if (!isStandUser(entity))
            return false;

        return getStandTag(entity).getBoolean(STAND_ON_NBT);
    }




    private static void syncStandId(Entity entity, String standId) {
        if (entity instanceof ServerPlayer player) {
            NetworkUtils.sendDataToClient(player, new SyncStandPacket(standId));
        }
    }

    public static void syncAll(Entity entity) {
        if (!isStandUser(entity)) return;

        // Resends the stored id and reapplies max health; the action data and its charges stay
        // as they are.
        syncStandId(entity, getStandTag(entity).getString(STAND_NBT));
        applyMaxHealth(entity, STAND_MAX_HEALTH);

        setStandOn(entity, isStandOn(entity));
    }
}
