// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (the real game is not available here).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.network.FriendlyByteBuf;

/**
 * An entity's synched values, keyed by accessor id. Changes are marked dirty; the values can be
 * packed ({@link #packDirty()}, {@link #getAll()}) and assigned to another instance
 * ({@link #assignValues(List)}), which is how a client copy mirrors the server entity.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final SyncedDataHolder entity;
    private final Map<Integer, DataItem<?>> items;
    private boolean isDirty;

    private SynchedEntityData(SyncedDataHolder entity, Map<Integer, DataItem<?>> items) {
        this.entity = entity;
        this.items = items;
    }

    /** Ids count up per class, continuing after the ids of its superclasses. */
    public static <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        synchronized (LAST_IDS) {
            int id;
            if (LAST_IDS.containsKey(clazz)) {
                id = LAST_IDS.get(clazz) + 1;
            } else {
                id = 0;
                for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                    if (LAST_IDS.containsKey(c)) {
                        id = LAST_IDS.get(c) + 1;
                        break;
                    }
                }
            }
            // The game throws once an id passes 254, but there is no limit here, though write
            // sends the id as one byte.
            LAST_IDS.put(clazz, id);
            return serializer.createAccessor(id);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        DataItem<?> item = items.get(accessor.id());
        if (item == null) throw new IllegalArgumentException("Data value id " + accessor.id() + " is not defined for " + entity);
        return (DataItem<T>) item;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return getItem(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            isDirty = true;
            if (entity != null) entity.onSyncedDataUpdated(accessor);
        }
    }

    /** The changed values since the last pack (dirty marks cleared), or null when nothing changed. */
    public List<DataValue<?>> packDirty() {
        if (!isDirty) return null;
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : items.values()) {
            if (item.dirty) {
                item.dirty = false;
                list.add(item.value());
            }
        }
        isDirty = false;
        return list;
    }

    /** Every value, in id order (never null). */
    public List<DataValue<?>> getAll() {
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : items.values()) list.add(item.value());
        return list;
    }

    /** Takes over the given values (ids not defined here, or of another type, are skipped). */
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<?> item = items.get(value.id());
            // The game throws IllegalStateException on a serializer mismatch, while this stub
            // skips the value.
            if (item != null && item.accessor.serializer() == value.serializer()) {
                assign(item, value);
                if (entity != null) entity.onSyncedDataUpdated(item.accessor);
            }
        }
        if (entity != null) entity.onSyncedDataUpdated(values);
    }

    @SuppressWarnings("unchecked")
    private static <T> void assign(DataItem<T> item, DataValue<?> value) {
        item.value = item.accessor.serializer().copy((T) value.value());
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        DataValue<T> value() {
            return new DataValue<>(accessor.id(), accessor.serializer(), accessor.serializer().copy(value));
        }
    }

    /** One value as sent: id, serializer and a copy of the value. */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public void write(FriendlyByteBuf buf) {
            int serializerId = EntityDataSerializers.getSerializedId(serializer);
            if (serializerId < 0) throw new IllegalStateException("Unknown serializer for data value " + id);
            buf.writeByte(id);
            buf.writeVarInt(serializerId);
            serializer.codec().encode(buf, value);
        }

        /** Reads the value whose id byte was already read. */
        public static DataValue<?> read(FriendlyByteBuf buf, int id) {
            EntityDataSerializer<?> serializer = EntityDataSerializers.getSerializer(buf.readVarInt());
            if (serializer == null) throw new IllegalStateException("Unknown serializer for data value " + id);
            return read(buf, id, serializer);
        }

        private static <T> DataValue<T> read(FriendlyByteBuf buf, int id, EntityDataSerializer<T> serializer) {
            return new DataValue<>(id, serializer, serializer.codec().decode(buf));
        }
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, DataItem<?>> items = new TreeMap<>();

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            }
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(entity, items);
        }
    }
}
