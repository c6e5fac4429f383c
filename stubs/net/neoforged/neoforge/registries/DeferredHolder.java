// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder (the real loader is not available here).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * A registry entry declared ahead of registration. When the DeferredRegister's RegisterEvent runs
 * it is bound to the registry's own Holder.Reference, which it then answers for; reading the value
 * before that throws. Equal to any holder with the same key.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private volatile Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    /**
     * Only the owning DeferredRegister binds it; NeoForge's DeferredHolder instead looks its key
     * up in the registry when read.
     */
    void bind(Holder<R> registered) {
        this.holder = registered;
    }

    private Holder<R> bound() {
        Holder<R> h = holder;
        if (h == null) {
            throw new IllegalStateException("Registry entry " + key.location() + " is not registered yet");
        }
        return h;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) bound().value();
    }

    @Override
    public R value() {
        return bound().value();
    }

    @Override
    public boolean isBound() {
        Holder<R> h = holder;
        return h != null && h.isBound();
    }

    @Override
    public boolean is(ResourceLocation location) {
        return key.location().equals(location);
    }

    @Override
    public boolean is(ResourceKey<R> other) {
        return key.equals(other);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        Holder<R> h = holder;
        return h != null && h.is(tag);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        Holder<R> h = holder;
        return h == null ? Stream.empty() : h.tags();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Holder<?> other && other.unwrapKey().map(key::equals).orElse(false));
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
