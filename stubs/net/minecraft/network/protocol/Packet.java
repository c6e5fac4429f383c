// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (the real game is not available here).
package net.minecraft.network.protocol;

/** A vanilla packet, handled by the listener type T on the receiving side. */
public interface Packet<T extends PacketListener> {
}
