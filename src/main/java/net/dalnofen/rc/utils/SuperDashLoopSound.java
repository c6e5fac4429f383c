/*
 * A client-only looping sound that follows a player. It starts at the player's position with low
 * volume and no delay. Each tick it moves to the player and bends its pitch with vertical speed.
 * It stops itself once the player dies or remove is called.
 */
package net.dalnofen.rc.utils;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SuperDashLoopSound extends AbstractTickableSoundInstance {
    private final Player player;
    private double prevY;

    public SuperDashLoopSound(SoundEvent event, Player player) {
        super(event, SoundSource.NEUTRAL, RandomSource.create());
        this.player = player;
        this.prevY = player.getY();
        // The sound is heard where the player is, and follows it in tick.
        this.x = player.getX();
        this.y = player.getY();
        this.z = player.getZ();

        this.looping = true;
        this.delay = 0;
        this.volume = 0.1f;
        this.pitch = 1.0f;
    }

    @Override public void tick() {
        if (!player.isAlive()) {
            this.stop();
            return;
        }

        double dy = player.getY() - prevY;
        prevY = player.getY();
        x = player.getX();
        y = player.getY();
        z = player.getZ();

        // pitch follows vertical movement
        pitch = (float)Math.clamp(1.0 + dy * 0.1, 0.5, 2.0);
    }
    public void remove() {
        this.stop();
    }
}
