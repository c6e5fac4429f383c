// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (the real game is not available here).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

/**
 * The registries of a world: its data-driven ones (damage types) and, behind them, the built-in
 * ones. {@link #builtin()} is the one shared access, built on first use.
 */
public interface RegistryAccess extends HolderLookup.Provider {

    static RegistryAccess builtin() {
        return Builtin.ACCESS;
    }

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    /** Holds the given registries; other keys fall through to BuiltInRegistries. */
    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends Registry<?>> registries) {
            registries.forEach(r -> this.registries.put(r.key(), r));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> own = registries.get(key);
            if (own != null) return Optional.of((Registry<E>) own);
            // Falls back to the built-in registries; Minecraft's ImmutableRegistryAccess gives
            // empty for a key it does not hold.
            return BuiltInRegistries.registry(key);
        }
    }

    /** The shared access: vanilla damage types plus data/<namespace>/damage_type/*.json on the class path. */
    final class Builtin {
        static final RegistryAccess ACCESS = create();

        private Builtin() {
        }

        private static RegistryAccess create() {
            MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
            DamageTypes.bootstrap(damageTypes);
            RegistryDataLoader.loadEntries(damageTypes, json -> new DamageType(
                    json.get("message_id").getAsString(),
                    json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0f));
            RegistryDataLoader.loadTags(damageTypes);
            return new ImmutableRegistryAccess(List.of(damageTypes));
        }
    }
}
