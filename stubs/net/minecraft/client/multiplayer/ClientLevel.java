// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (the real game is not available here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the level it is in, holding the entities the server shows it. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /**
     * Gives a copy, so entities added meanwhile are not seen; Minecraft returns its live entity
     * storage.
     */
    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities.values()); }

    @Override
    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof Player p) players.add(p);
        }
        return players;
    }

    /** Only the local player's own sounds play here; the server sends the rest. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == Minecraft.getInstance().player) {
            Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, SoundInstance.createUnseededRandom(), x, y, z));
        }
    }
}
