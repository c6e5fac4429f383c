// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.LocalCoordinates (the real game is not available here).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

// "^left ^up ^forwards", measured from the source's position along its facing.
public class LocalCoordinates implements Coordinates {
    private final double left;
    private final double up;
    private final double forwards;

    public LocalCoordinates(double left, double up, double forwards) {
        this.left = left;
        this.up = up;
        this.forwards = forwards;
    }

    @Override
    public Vec3 getPosition(CommandSourceStack source) {
        Vec2 rotation = source.getRotation();
        double pitch = Math.toRadians(rotation.x);
        double yaw = Math.toRadians(rotation.y);
        double sinYaw = Math.sin(yaw);
        double cosYaw = Math.cos(yaw);
        double sinPitch = Math.sin(pitch);
        double cosPitch = Math.cos(pitch);
        // Yaw 0 faces +z, yaw 90 faces -x; positive pitch looks down.
        double fx = -sinYaw * cosPitch, fy = -sinPitch, fz = cosYaw * cosPitch;
        double ux = -sinYaw * sinPitch, uy = cosPitch, uz = cosYaw * sinPitch;
        double lx = cosYaw, lz = sinYaw;
        // This stub measures from the source's position itself, while Minecraft measures from the
        // source's anchor (feet or eyes), so with an eyes anchor the results differ.
        Vec3 origin = source.getPosition();
        return new Vec3(origin.x + lx * left + ux * up + fx * forwards,
                origin.y + uy * up + fy * forwards,
                origin.z + lz * left + uz * up + fz * forwards);
    }

    public static LocalCoordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double left = readLocal(reader, start);
        WorldCoordinates.expectSpace(reader, start);
        double up = readLocal(reader, start);
        WorldCoordinates.expectSpace(reader, start);
        double forwards = readLocal(reader, start);
        return new LocalCoordinates(left, up, forwards);
    }

    private static double readLocal(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead()) {
            throw WorldCoordinate.ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        }
        if (reader.peek() != '^') {
            reader.setCursor(start);
            throw Vec3Argument.ERROR_MIXED_TYPE.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
    }
}
