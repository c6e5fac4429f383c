// Stand-in for Minecraft's net.minecraft.network.VarInt (the real game is not available here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Variable-length int: 7 bits per byte, high bit set while more bytes follow (at most 5 bytes). */
public class VarInt {
    public static int read(ByteBuf buf) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return buf;
    }
}
