// Stand-in for Minecraft's net.minecraft.network.codec.StreamDecoder (the real game is not available here).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
