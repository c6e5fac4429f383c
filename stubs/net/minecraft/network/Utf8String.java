// Stand-in for Minecraft's net.minecraft.network.Utf8String (the real game is not available here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** A string on the wire: VarInt byte length, then UTF-8 bytes. */
public class Utf8String {
    public static String read(ByteBuf buf, int maxLength) {
        int length = VarInt.read(buf);
        // Failures throw IllegalStateException in this stub, whereas the game's Utf8String throws
        // netty's DecoderException.
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalStateException("String length " + length + " is out of range (max " + maxLength * 3 + " bytes)");
        }
        if (length > buf.readableBytes()) {
            throw new IllegalStateException("Not enough bytes for a string of " + length + " bytes");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("String is " + s.length() + " characters, more than " + maxLength);
        }
        return s;
    }

    public static void write(ByteBuf buf, CharSequence value, int maxLength) {
        // The game throws netty's EncoderException here instead.
        if (value.length() > maxLength) {
            throw new IllegalStateException("String is " + value.length() + " characters, more than " + maxLength);
        }
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
