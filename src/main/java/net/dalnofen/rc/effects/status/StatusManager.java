/*
 * Keeps the authoritative per-entity status table on the server and a mirrored set of active ids
 * on the client. Server-side add, remove, tick and clearAll run the status hooks and send a
 * SyncStatusPacket to a player about their own statuses. That packet's handler feeds clientAdd and
 * clientRemove. tickClientPlayer compares the local player's id set against the previous tick to
 * drive the client hooks. Ids resolve to Status objects only after register has run for them, and
 * unregistered ids are silently skipped.
 */
package net.dalnofen.rc.effects.status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class StatusManager {

    /**
     * Pairs the hook object with its mutable timing state so tick can reach both from one map
     * lookup.
     */
    private record ActiveStatus(Status status, StatusInstance instance) {}

    /**
     * The outer map is concurrent, but each per-entity inner map is a plain HashMap.
     */
    private static final Map<UUID, Map<String, ActiveStatus>> serverStatuses = new ConcurrentHashMap<>();

    /**
     * Filled only from sync packets, so it holds only what the server has sent to this client.
     */
    private static final Map<UUID, Set<String>> clientStatuses = new ConcurrentHashMap<>();

    /**
     * Keyed by getId, so registering a second status with the same id replaces the first.
     */
    private static final Map<String, Status> STATUS_REGISTRY = new HashMap<>();

    public static void register(Status status) {
        STATUS_REGISTRY.put(status.getId(), status);
    }

    /**
     * Last tick's id set for the client player, used to detect ids that have disappeared.
     */
    private static final Map<UUID, Set<String>> prevClientStatuses = new ConcurrentHashMap<>();

    /**
     * Example: prev {combo, stun} and current {stun} fires onClientRemove for combo and
     * onClientTick for stun, then prev becomes {stun}.
     */
    public static void tickClientPlayer() {
        Player player = ClientPlayerUtils.getPlayer();
        if (player == null) return;

        UUID uuid = player.getUUID();
        Set<String> current = clientStatuses.getOrDefault(uuid, Collections.emptySet());
        Set<String> prev = prevClientStatuses.computeIfAbsent(uuid, k -> new HashSet<>());

        // Statuses present last tick but gone now
        for (String id : prev) {
            if (!current.contains(id)) {
                Status s = STATUS_REGISTRY.get(id);
                if (s != null) s.onClientRemove(player);
            }
        }

        for (String id : current) {
            Status s = STATUS_REGISTRY.get(id);
            if (s != null) s.onClientTick(player);
        }

        // Copying rather than keeping a reference matters because current is the live set that
        // packets keep changing.
        prev.clear();
        prev.addAll(current);
    }

    public static void add(Entity entity, Status status, int duration) {
        add(entity, status, duration, 0);
    }

    /**
     * Re-adding an active status only refreshes its instance. It does not call onAdd or send
     * another sync, because the client already holds the id.
     */
    public static void add(Entity entity, Status status, int duration, int amplifier) {
        UUID uuid = entity.getUUID();
        Map<String, ActiveStatus> map = serverStatuses.computeIfAbsent(uuid, k -> new HashMap<>());

        if (map.containsKey(status.getId())) {
            StatusInstance existing = map.get(status.getId()).instance();
            // setDuration also zeroes the elapsed count, so the refresh restarts timings such as
            // the stun grace period.
            existing.setElapsedTicks(0);
            existing.setDuration(duration);
            existing.setAmplifier(amplifier);
            return;
        }

        StatusInstance instance = new StatusInstance(duration, amplifier);
        map.put(status.getId(), new ActiveStatus(status, instance));
        status.onAdd(entity, instance);
        syncToClient(entity, status.getId(), true);
    }

    public static void remove(Entity entity, Status status) {
        UUID uuid = entity.getUUID();
        Map<String, ActiveStatus> map = serverStatuses.get(uuid);
        if (map == null) return;

        // The entry is removed before onRemove runs, so hooks that call has or remove for the same
        // status see it already gone and do nothing.
        ActiveStatus removed = map.remove(status.getId());
        if (removed == null) return;
        if (map.isEmpty()) serverStatuses.remove(uuid);

        removed.status().onRemove(entity);
        syncToClient(entity, status.getId(), false);
    }

    /**
     * Client-side calls can only see ids mirrored by packets, while server-side calls read the
     * full table.
     */
    public static boolean has(Entity entity, Status status) {
        if (entity.level().isClientSide()) {
            Set<String> set = clientStatuses.get(entity.getUUID());
            return set != null && set.contains(status.getId());
        }
        Map<String, ActiveStatus> map = serverStatuses.get(entity.getUUID());
        return map != null && map.containsKey(status.getId());
    }

    /**
     * Reads only the server table and returns null when the entity has no such status.
     */
    public static StatusInstance getInstance(Entity entity, Status status) {
        Map<String, ActiveStatus> map = serverStatuses.get(entity.getUUID());
        if (map == null) return null;
        ActiveStatus active = map.get(status.getId());
        return active == null ? null : active.instance();
    }

    public static void extend(Entity entity, Status status, int ticks) {
        StatusInstance instance = getInstance(entity, status);
        if (instance != null) instance.extendDuration(ticks);
    }

    /**
     * Must be called once per server tick for each entity whose statuses should advance and
     * expire.
     */
    public static void tick(Entity entity) {
        UUID uuid = entity.getUUID();
        Map<String, ActiveStatus> map = serverStatuses.get(uuid);
        if (map == null) return;

        // Iterate over a copy since onTick may add or remove statuses
        List<String> snapshot = new ArrayList<>(map.keySet());
        for (String key : snapshot) {
            ActiveStatus active = map.get(key);
            if (active == null) continue;

            active.instance().tick();
            active.status().onTick(entity, active.instance());

            // Looked up again because onTick may have removed the status, or removed and re-added
            // it as a new entry. In that case the new entry's expiry is the one checked.
            ActiveStatus current = map.get(key);
            // A status whose onTick sets its duration to zero is removed on the same tick. A
            // status added with duration 0 still gets exactly one onTick before removal.
            if (current != null && current.instance().isExpired()) {
                map.remove(key);
                current.status().onRemove(entity);
                syncToClient(entity, key, false);
            }
        }

        // Only this local map is dropped: once remove ran for the last key, a hook may have
        // re-added a status into a new stored map, which stays.
        if (map.isEmpty()) serverStatuses.remove(uuid, map);
    }

    /**
     * The whole entry is detached before any onRemove runs, so hooks that call remove on this
     * entity find nothing to remove.
     */
    public static void clearAll(Entity entity) {
        UUID uuid = entity.getUUID();
        Map<String, ActiveStatus> map = serverStatuses.remove(uuid);
        if (map == null) return;
        for (ActiveStatus active : map.values()) {
            active.status().onRemove(entity);
            syncToClient(entity, active.status().getId(), false);
        }
    }

    public static void clientAdd(UUID uuid, String statusId) {
        clientStatuses.computeIfAbsent(uuid, k -> new HashSet<>()).add(statusId);
    }

    public static void clientRemove(UUID uuid, String statusId) {
        Set<String> set = clientStatuses.get(uuid);
        if (set == null) return;
        set.remove(statusId);
        if (set.isEmpty()) clientStatuses.remove(uuid);
    }

    /**
     * Only a ServerPlayer receives a packet, and only about itself, so statuses on other entities
     * never reach any client.
     */
    private static void syncToClient(Entity entity, String statusId, boolean active) {
        if (entity instanceof ServerPlayer sp) {
            NetworkUtils.sendDataToClient(sp, new SyncStatusPacket(entity.getUUID(), statusId, active));
        }
    }
}
