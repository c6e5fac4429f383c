// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (the real game is not available here).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(
            new LiteralMessage("An entity is required to run this command here"));

    private static final String RED = "\u001b[31m";
    private static final String RESET = "\u001b[0m";

    private final Entity entity;
    private final Vec3 position;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Consumer<String> output;

    // entity may be null (console); output receives each chat line the command sends back.
    public CommandSourceStack(Entity entity, Vec3 position, Vec2 rotation, ServerLevel level, int permissionLevel,
                              MinecraftServer server, Consumer<String> output) {
        this.entity = entity;
        this.position = position;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.output = output != null ? output : System.out::println;
    }

    public CommandSourceStack(Entity entity, Vec3 position, Vec2 rotation, ServerLevel level, int permissionLevel,
                              MinecraftServer server) {
        this(entity, position, rotation, level, permissionLevel, server, null);
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) {
            throw ERROR_NOT_ENTITY.create();
        }
        return entity;
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vec2 getRotation() {
        return rotation;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored in this stub; in Minecraft a true value also broadcasts the message
     * to server operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        // This stub marks the text red with terminal escape codes, while Minecraft sends the
        // player a chat component styled red.
        output.accept(RED + message.getString() + RESET);
    }
}
