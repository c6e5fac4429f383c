// Stand-in for Minecraft's net.minecraft.core.Registry (the real game is not available here).
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Named entries of one kind (sounds, effects, entity types ...), in registration order. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** The id of a registered value, or null. */
    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    /** The value with this id, or null. */
    T get(ResourceLocation id);

    T get(ResourceKey<T> key);

    Optional<T> getOptional(ResourceLocation id);

    Optional<T> getOptional(ResourceKey<T> key);

    boolean containsKey(ResourceLocation id);

    boolean containsKey(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    /** The registry entry of a registered value, else a direct holder of it. */
    Holder<T> wrapAsHolder(T value);

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Stream<T> stream();

    Stream<Holder.Reference<T>> holders();

    int size();

    HolderLookup.RegistryLookup<T> asLookup();

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        writable(registry).register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registerForHolder(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return writable(registry).register(key, value);
    }

    private static <T> MappedRegistry<T> writable(Registry<T> registry) {
        // Only a MappedRegistry is writable here; Minecraft casts to WritableRegistry, so another
        // kind fails with ClassCastException.
        if (registry instanceof MappedRegistry<T> mapped) return mapped;
        throw new IllegalArgumentException("Registry " + registry.key() + " cannot be registered into");
    }
}
