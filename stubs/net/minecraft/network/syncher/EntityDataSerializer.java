// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (the real game is not available here).
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** How one type of synched value is written, read and copied. */
public interface EntityDataSerializer<T> {
    StreamCodec<? super FriendlyByteBuf, T> codec();

    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    default T copy(T value) {
        return value;
    }

    static <T> EntityDataSerializer<T> forValueType(StreamCodec<? super FriendlyByteBuf, T> codec) {
        return () -> codec;
    }
}
