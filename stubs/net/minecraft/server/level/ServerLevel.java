// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (the real game is not available here).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities.values()) {
            if (e.getUUID().equals(uuid)) return e;
        }
        return null;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof ServerPlayer p && !e.isRemoved()) players.add(p);
        }
        return players;
    }

    /** Sends the sound to each player near enough to hear it, as the game's sound packet. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = sound.getRange(volume);
        for (ServerPlayer player : players()) {
            if (player != except && player.distanceToSqr(x, y, z) <= range * range) {
                player.connection.send(new ClientboundSoundPacket(Holder.direct(sound), source, x, y, z, volume, pitch, getRandom().nextLong()));
            }
        }
    }

    /** Particles are not drawn here; returns how many players would have been sent them. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // No particle packet is sent in this stub; it only counts players within 32 blocks, while
        // the game sends the particles to each such player and returns that count.
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (player.distanceToSqr(x, y, z) < 32 * 32) sent++;
        }
        return sent;
    }
}
