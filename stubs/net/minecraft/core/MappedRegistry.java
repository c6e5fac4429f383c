// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (the real game is not available here).
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry backed by maps: id to entry, value to entry. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** Adds an entry; an id already taken is an error. */
    public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // There is no frozen check here, so entries can be added at any time. The game's
        // MappedRegistry throws once the registry has been frozen.
        if (value == null) throw new IllegalArgumentException("Null value for " + entryKey);
        if (byLocation.containsKey(entryKey.location())) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Puts the entry with this id into the tag (no-op for an unknown id). */
    public void addToTag(TagKey<T> tag, ResourceLocation id) {
        Holder.Reference<T> holder = byLocation.get(id);
        if (holder != null) holder.addTag(tag);
    }

    /** Empties the tag. */
    public void clearTag(TagKey<T> tag) {
        byLocation.values().forEach(h -> h.removeTag(tag));
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byLocation.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public T get(ResourceKey<T> entryKey) { return get(entryKey.location()); }

    @Override
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }

    @Override
    public Optional<T> getOptional(ResourceKey<T> entryKey) { return Optional.ofNullable(get(entryKey)); }

    @Override
    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    @Override
    public boolean containsKey(ResourceKey<T> entryKey) { return byLocation.containsKey(entryKey.location()); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byLocation.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return getHolder(entryKey.location());
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    /**
     * This returns a copy taken now, so it misses later registrations and can be changed freely.
     * The game returns an unmodifiable live view here and in entrySet.
     */
    @Override
    public Set<ResourceLocation> keySet() { return new LinkedHashSet<>(byLocation.keySet()); }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byLocation.values().stream()
                .map(h -> (Map.Entry<ResourceKey<T>, T>) new AbstractMap.SimpleImmutableEntry<>(h.key(), h.value()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Stream<T> stream() { return byLocation.values().stream().map(Holder.Reference::value); }

    @Override
    public Stream<Holder.Reference<T>> holders() { return byLocation.values().stream(); }

    @Override
    public int size() { return byLocation.size(); }

    @Override
    public Iterator<T> iterator() { return stream().iterator(); }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() { return key; }

            @Override
            public Stream<Holder.Reference<T>> listElements() { return holders(); }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return getHolder(entryKey); }
        };
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
