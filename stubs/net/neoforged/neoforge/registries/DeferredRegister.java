// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredRegister (the real loader is not available here).
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;

/**
 * Collects a mod's entries for one registry; once attached to the mod bus with
 * {@link #register(IEventBus)}, the RegisterEvent for that registry creates each entry (in
 * declaration order), adds it to the registry and binds its DeferredHolder.
 */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    private boolean attached;
    private boolean registered;

    private record Entry<T, I extends T>(DeferredHolder<T, I> holder, Supplier<? extends I> supplier) {
        void create(Registry<T> target) {
            Holder<T> registered = Registry.registerForHolder(target, holder.getKey(), supplier.get());
            holder.bind(registered);
        }
    }

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public String getNamespace() {
        return namespace;
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }

    protected ResourceKey<T> keyFor(String name) {
        return ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name));
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(keyFor(name)), supplier);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> supplier) {
        if (registered) {
            throw new IllegalStateException("Cannot add " + holder.getId() + ": registration already ran");
        }
        for (Entry<T, ?> entry : entries) {
            if (entry.holder().getId().equals(holder.getId())) {
                throw new IllegalArgumentException("Duplicate registration " + holder.getId());
            }
        }
        entries.add(new Entry<>(holder, supplier));
        return holder;
    }

    /** Attaches this register to the mod bus, so the registry's RegisterEvent creates the entries. */
    public void register(IEventBus modBus) {
        if (attached) {
            throw new IllegalStateException("DeferredRegister for " + registryKey.location() + " is already attached");
        }
        attached = true;
        modBus.addListener(EventPriority.NORMAL, RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        Registry<T> target = event.getRegistry(registryKey);
        if (target == null || registered) {
            return;
        }
        registered = true;
        for (Entry<T, ?> entry : entries) {
            entry.create(target);
        }
    }

    /** The item flavour: hands out DeferredItems. */
    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return add(new DeferredItem<>(keyFor(name)), supplier);
        }
    }
}
