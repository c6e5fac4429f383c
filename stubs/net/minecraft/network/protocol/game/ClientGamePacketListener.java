// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (the real game is not available here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

/** The client's handler of play packets. */
public interface ClientGamePacketListener extends PacketListener {
}
