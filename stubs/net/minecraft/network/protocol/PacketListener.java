// Stand-in for Minecraft's net.minecraft.network.protocol.PacketListener (the real game is not available here).
package net.minecraft.network.protocol;

/** Something that handles packets of one side of a connection. */
public interface PacketListener {
}
