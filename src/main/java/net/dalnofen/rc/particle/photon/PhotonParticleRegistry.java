/*
 * Client-side bookkeeping for running photon effects, keyed by particle UUID. REGISTRY maps ids to
 * executors, and ENTITY_PARTICLES groups ids under the UUID of the entity they follow.
 * ENTITY_HIDDEN holds the subset to hide while the local player sees their own entity in first
 * person. PENDING_KILLS lets a forceKill arrive before register: the later register destroys the
 * runtime and refuses it. tick must be called repeatedly, and it only acts when the camera
 * switches between first and third person.
 */
package net.dalnofen.rc.particle.photon;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;
import com.lowdragmc.photon.client.gameobject.IFXObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PhotonParticleRegistry {

    private static final Map<UUID, EntityEffectExecutor> REGISTRY = new HashMap<>();

    private static final Map<UUID, Set<UUID>> ENTITY_PARTICLES = new HashMap<>();

    private static final Map<UUID, Set<UUID>> ENTITY_HIDDEN = new HashMap<>();

    /**
     * Ids killed before they were registered; each mark stays until register consumes it.
     */
    private static final Set<UUID> PENDING_KILLS = new HashSet<>();

    /**
     * Camera mode seen on the last tick. It starts false, so the first tick in first person counts
     * as a switch.
     */
    private static boolean wasFirstPerson = false;

    /**
     * Returns false when the id was already force-killed: the runtime, if any, is destroyed and
     * nothing is stored. The pending mark is consumed, so a second register with the same id would
     * succeed.
     */
    public static boolean register(final UUID id, final EntityEffectExecutor exec) {
        if (PENDING_KILLS.remove(id)) {
            if (exec.getRuntime() != null) exec.getRuntime().destroy(true);
            return false;
        }
        REGISTRY.put(id, exec);
        return true;
    }

    /**
     * Clears the id from every map and also marks it pending, covering the case where its register
     * has not happened yet.
     */
    public static void forceKill(final UUID id) {
        PENDING_KILLS.add(id);
        REGISTRY.remove(id);
        ENTITY_HIDDEN.values().forEach(set -> set.remove(id));
        ENTITY_PARTICLES.values().forEach(set -> set.remove(id));
    }

    public static void registerForEntity(UUID entityUuid, UUID particleUuid) {
        registerForEntity(entityUuid, particleUuid, false);
    }

    /**
     * Always records the particle under its entity. Hidden ones go into a second set too. Because
     * tick only reacts to a mode switch, a particle added while the local player is already in
     * first person is hidden right here. This needs the executor registered first; otherwise
     * nothing is hidden until the next switch.
     */
    public static void registerForEntity(UUID entityUuid, UUID particleUuid, boolean firstPersonHidden) {
        ENTITY_PARTICLES.computeIfAbsent(entityUuid, k -> new HashSet<>()).add(particleUuid);

        if (!firstPersonHidden) return;

        ENTITY_HIDDEN.computeIfAbsent(entityUuid, k -> new HashSet<>()).add(particleUuid);

        Player localPlayer = Minecraft.getInstance().player;
        if (localPlayer == null || !localPlayer.getUUID().equals(entityUuid)) return;
        if (!Minecraft.getInstance().options.getCameraType().isFirstPerson()) return;

        EntityEffectExecutor exec = REGISTRY.get(particleUuid);
        if (exec == null || exec.getRuntime() == null) return;
        IFXObject root = exec.getRuntime().getRoot();
        if (root != null) root.setSelfVisible(false);
    }

    /**
     * Drops the entity's executors from REGISTRY and forgets its groups; the runtimes themselves
     * are not destroyed here.
     */
    public static void removeEntity(UUID entityUuid) {
        Set<UUID> ids = ENTITY_PARTICLES.remove(entityUuid);
        if (ids != null) ids.forEach(REGISTRY::remove);
        ENTITY_HIDDEN.remove(entityUuid);
    }

    public static EntityEffectExecutor get(UUID uuid) {
        return REGISTRY.get(uuid);
    }

    public static void remove(UUID uuid) {
        REGISTRY.remove(uuid);
        ENTITY_HIDDEN.values().forEach(set -> set.remove(uuid));
        ENTITY_PARTICLES.values().forEach(set -> set.remove(uuid));
    }

    /**
     * Example: on switching from third to first person, firstPerson is true and differs from the
     * stored false. Each live hidden effect of the local player then gets setSelfVisible(false),
     * and entries whose runtime is gone or dead are removed.
     */
    public static void tick() {
        Player localPlayer = Minecraft.getInstance().player;
        if (localPlayer == null) return;

        boolean firstPerson = Minecraft.getInstance().options.getCameraType().isFirstPerson();
        if (firstPerson == wasFirstPerson) return;
        wasFirstPerson = firstPerson;

        Set<UUID> hidden = ENTITY_HIDDEN.get(localPlayer.getUUID());
        if (hidden == null || hidden.isEmpty()) return;

        // Iterate over a copy, since remove() also removes from this set
        for (UUID pid : new HashSet<>(hidden)) {
            EntityEffectExecutor exec = REGISTRY.get(pid);
            if (exec == null || exec.getRuntime() == null || !exec.getRuntime().isAlive()) {
                remove(pid);
                continue;
            }
            IFXObject root = exec.getRuntime().getRoot();
            if (root != null) root.setSelfVisible(!firstPerson);
        }
    }
}
