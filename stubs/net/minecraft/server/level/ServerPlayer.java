// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (the real game is not available here).
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** The server's copy of a connected player; what it sends goes through its connection. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** Commands typed by this player run as it, with all permissions (single player, cheats on). */
    public CommandSourceStack createCommandSourceStack() {
        // Permission level is fixed at 4; the game takes it from the server's operator settings.
        return new CommandSourceStack(this, position(), getRotationVector(), serverLevel(), 4, server, null);
    }

    /**
     * Movement of a server player comes from its client; the server only checks the fall, as
     * vanilla does with each movement the client reports.
     */
    public void doCheckFallDamage(double movementY, boolean onGround) {
        if (onGround) {
            if (fallDistance > 0) checkFallDamage();
        } else if (movementY < 0) {
            fallDistance -= movementY;
        }
        setOnGround(onGround);
    }

    @Override
    public void aiStep() {
    }
}
