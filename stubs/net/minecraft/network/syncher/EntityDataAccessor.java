// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (the real game is not available here).
package net.minecraft.network.syncher;

/** The id of one synched value of an entity class, with the serializer of its type. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    @Override
    public boolean equals(Object o) {
        return o instanceof EntityDataAccessor<?> a && a.id == id;
    }

    @Override
    public int hashCode() { return id; }
}
