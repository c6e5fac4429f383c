/*
 * Keeps per-entity stand action counters (default and current jump, dash and superdash charges)
 * plus a blocking flag in an "action_data" compound nested under the stand tag. Setters write the
 * tag and, for server players, send a sync packet; applySync and applyBlockingSync write without
 * sending, for data arriving in packets. setDefaultValues copies the stand's stats into the
 * defaults and refills the current counters, and syncAll refills them and resends every value.
 */
package net.dalnofen.rc.stand.data;

import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.stand.SyncActionDataPacket;
import net.dalnofen.rc.networking.stand.SyncBlockingPacket;
import net.dalnofen.rc.stand.base.StandStats;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class UserStandActionData {
    /**
     * These key strings are stored in persistent data and sent inside SyncActionDataPacket, so
     * renaming one strands saved values and desyncs the receiving side.
     */
    private static final String ACTION_NBT = "action_data";
    private static final String DEFAULT_JUMP_AMOUNT = "default_jump_amount";
    private static final String CURRENT_JUMP_AMOUNT = "current_jump_amount";

    private static final String DEFAULT_DASH_AMOUNT = "default_dash_amount";
    private static final String CURRENT_DASH_AMOUNT = "current_dash_amount";

    private static final  String DEFAULT_SUPERDASH_AMOUNT = "default_superdash_amount";
    private static final String CURRENT_SUPERDASH_AMOUNT = "current_superdash_amount";

    private static final String IS_BLOCKING = "is_blocking";

    /**
     * Any read goes through here, so even a getter creates the empty compound if it is absent.
     */
    private static CompoundTag getActionTag(Entity entity) {
        CompoundTag standTag = UserStandData.getStandTag(entity);

        //If there is no key ACTION_NBT, add it to the nbt tag

        if (!standTag.contains(ACTION_NBT))
            standTag.put(ACTION_NBT, new CompoundTag());

        return standTag.getCompound(ACTION_NBT);
    }



    //Max jump amount the stand can do
    public static void setDefaultJumpAmount(Entity entity, int amount) {
       set(entity, DEFAULT_JUMP_AMOUNT, amount);
    }

    /**
     * A key never written reads as 0, so a fresh entity has no charges until setDefaultValues
     * runs.
     */
    public static int getDefaultJumpAmount(Entity entity) {
        return getActionTag(entity).getInt(DEFAULT_JUMP_AMOUNT);
    }


    //Current jump amount the stand can do
    public static void setCurrentJumpAmount(Entity entity, int amount) {
        set(entity, CURRENT_JUMP_AMOUNT, amount);
    }

    public static int getCurrentJumpAmount(Entity entity) {
        return getActionTag(entity).getInt(CURRENT_JUMP_AMOUNT);
    }



    //Max dash amount the stand can do
    public static void setDefaultDashAmount(Entity entity, int amount) {
        set(entity, DEFAULT_DASH_AMOUNT, amount);
    }

    public static int getDefaultDashAmount(Entity entity) {
        return getActionTag(entity).getInt(DEFAULT_DASH_AMOUNT);
    }

    //Current dash amount the stand can do
    public static void setCurrentDashAmount(Entity entity, int amount) {
        set(entity, CURRENT_DASH_AMOUNT, amount);
    }

    public static int getCurrentDashAmount(Entity entity) {
        return getActionTag(entity).getInt(CURRENT_DASH_AMOUNT);
    }

    //Max superdash amount the stand can do
    public static void setDefaultSuperdashAmount(Entity entity, int amount) {
        set(entity, DEFAULT_SUPERDASH_AMOUNT, amount);
    }

    public static int getDefaultSuperdashAmount(Entity entity) {
        return getActionTag(entity).getInt(DEFAULT_SUPERDASH_AMOUNT);
    }

    //Current superDash amount the stand can do

    public static void setCurrentSuperdashAmount(Entity entity, int amount) {
        set(entity, CURRENT_SUPERDASH_AMOUNT, amount);
    }

    public static int getCurrentSuperdashAmount(Entity entity) {
        return getActionTag(entity).getInt(CURRENT_SUPERDASH_AMOUNT);
    }

    //Check if the player is blocking or not
    public static void setIsBlocking(Entity entity, boolean value) {
        // Local write comes before the packet, so the server holds the value the client is told.
        getActionTag(entity).putBoolean(IS_BLOCKING, value);


        if (entity instanceof ServerPlayer player)
            NetworkUtils.sendDataToClient(player, new SyncBlockingPacket(value));
    }

    public static boolean isBlocking(Entity entity) {
        return getActionTag(entity).getBoolean(IS_BLOCKING);
    }

    public static void applyBlockingSync(Entity entity, boolean value) {
        // No packet here, so applying a received value cannot echo back.
        getActionTag(entity).putBoolean(IS_BLOCKING, value);
    }




    //Use to sync all data to the client

    public static void syncAll(Entity entity) {
        // Checks the stand tag directly so entities without action data are skipped without
        // creating it.
        if (!UserStandData.getStandTag(entity).contains(ACTION_NBT))
            return;

        // Current counters are refilled to the defaults first, so a full sync also restores all
        // charges.
        resetCurrentAmounts(entity);

        set(entity, DEFAULT_JUMP_AMOUNT, getDefaultJumpAmount(entity));
        set(entity, CURRENT_JUMP_AMOUNT, getCurrentJumpAmount(entity));

        set(entity, DEFAULT_DASH_AMOUNT, getDefaultDashAmount(entity));
        set(entity, CURRENT_DASH_AMOUNT, getCurrentDashAmount(entity));

        set(entity, DEFAULT_SUPERDASH_AMOUNT, getDefaultSuperdashAmount(entity));
        set(entity, CURRENT_SUPERDASH_AMOUNT, getCurrentSuperdashAmount(entity));

        // Resends the stored blocking flag unchanged.
        setIsBlocking(entity, isBlocking(entity));
    }



    //Set all the default values depending on the stand stats
    public static void setDefaultValues(Entity entity) {

        // Entities without a stand keep whatever counters they have.
        if (!UserStandData.isStandUser(entity))
            return;

        StandStats standStats = UserStandData.getStand(entity).getStandStats();

        setDefaultDashAmount(entity, standStats.defaultDashAmount());
        setDefaultJumpAmount(entity, standStats.defaultJumpAmount());
        setDefaultSuperdashAmount(entity, standStats.defaultSuperDashAmount());

        // Defaults must be written first because the refill reads them back.
        resetCurrentAmounts(entity);

    }

    public static void resetCurrentAmounts(Entity entity) {

        // Example: with a default dash amount of 2, the current dash amount becomes 2 and a packet
        // carries it.
        setCurrentJumpAmount(entity, getDefaultJumpAmount(entity));
        setCurrentDashAmount(entity, getDefaultDashAmount(entity));
        setCurrentSuperdashAmount(entity, getDefaultSuperdashAmount(entity));
    }



    //Set any value an automatically sync them
    private static void set(Entity entity, String key, int amount) {
        // Writes locally, then sends only to server players; other entities keep the value
        // server-side.
        getActionTag(entity).putInt(key, amount);


        if (entity instanceof ServerPlayer player)
            NetworkUtils.sendDataToClient(player, new SyncActionDataPacket(key, amount));
    }

    public static void applySync(Entity entity, String key, int value) {
        // Writes whatever key the packet carries, without checking it against the known keys.
        UserStandActionData.getActionTag(entity).putInt(key, value);
    }
}
