// Stand-in for Minecraft's net.minecraft.world.level.Level (the real game is not available here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * A flat level: solid blocks below y = 0, air above; it holds its entities by id.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    public final boolean isClientSide;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources;
    // Sorted by id and safe to change while iterated: the mod's scheduler thread spawns and removes too.
    protected final Map<Integer, Entity> entities = new ConcurrentSkipListMap<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.damageSources = new DamageSources(registryAccess());
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    public RegistryAccess registryAccess() { return RegistryAccess.builtin(); }
    public DamageSources damageSources() { return damageSources; }
    public MinecraftServer getServer() { return null; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Every block follows from y alone here, stone below 0 and air above; Minecraft reads the
        // block from the level's loaded chunks.
        return pos.getY() < 0 ? BlockState.STONE : BlockState.AIR;
    }

    /**
     * Fixed at -64 here; in Minecraft it comes from the dimension type, so the nether starts at 0.
     */
    public int getMinBuildHeight() { return -64; }

    // entities

    public boolean addFreshEntity(Entity entity) {
        // Always accepts and replaces any entity with the same id; Minecraft's server level can
        // refuse an entity, for example one with a duplicate UUID, and then returns false.
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    /** Takes an entity out of this level (it was removed, or went to another level). */
    public void removeEntity(Entity entity) {
        entities.remove(entity.getId(), entity);
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : getEntities(null, box, type::isInstance)) {
            if (predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public abstract List<? extends Player> players();

    public Player getNearestPlayer(Entity entity, double maxDistance) {
        return players().stream()
                .filter(p -> p.isAlive() && (maxDistance < 0 || p.distanceToSqr(entity) <= maxDistance * maxDistance))
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(entity)))
                .orElse(null);
    }

    public abstract void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** One game tick: every entity ticks, and those removed leave the level. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.isRemoved()) continue;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.values().removeIf(Entity::isRemoved);
    }
}
