// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager (the real game is not available here).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/** Nothing is heard here: a sound that starts prints a line; tickable sounds are kept and ticked. */
public class SoundManager {
    private final List<TickableSoundInstance> tickable = new ArrayList<>();

    /**
     * Only prints and keeps tickable sounds here, unlike Minecraft, which plays them.
     */
    public void play(SoundInstance sound) {
        System.out.println("[sound] " + sound);
        if (sound instanceof TickableSoundInstance t) tickable.add(t);
    }

    public void stop(SoundInstance sound) {
        if (tickable.remove(sound)) System.out.println("[sound] stop " + sound.getLocation());
    }

    /** Ticks the playing tickable sounds, dropping those that stopped. */
    public void tick() {
        for (TickableSoundInstance sound : List.copyOf(tickable)) {
            sound.tick();
            if (sound.isStopped()) tickable.remove(sound);
        }
    }
}
