// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.WorldCoordinate (the real game is not available here).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// One axis: an absolute value, or an offset from the source when written with '~'.
public class WorldCoordinate {
    public static final SimpleCommandExceptionType ERROR_EXPECTED_DOUBLE = new SimpleCommandExceptionType(
            new LiteralMessage("Expected a coordinate"));

    private final boolean relative;
    private final double value;

    public WorldCoordinate(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    public double get(double origin) {
        return relative ? origin + value : value;
    }

    public boolean isRelative() {
        return relative;
    }

    // centerCorrect: a whole absolute number means the middle of that block (+0.5).
    public static WorldCoordinate parseDouble(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') {
            throw Vec3Argument.ERROR_MIXED_TYPE.createWithContext(reader);
        }
        if (!reader.canRead() || reader.peek() == ' ') {
            throw ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        }
        boolean relative = reader.peek() == '~';
        if (relative) {
            reader.skip();
        }
        int start = reader.getCursor();
        double value = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
        String text = reader.getString().substring(start, reader.getCursor());
        if (!relative && centerCorrect && !text.contains(".")) {
            value += 0.5;
        }
        return new WorldCoordinate(relative, value);
    }
}
