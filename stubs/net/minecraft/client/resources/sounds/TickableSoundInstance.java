// Stand-in for Minecraft's net.minecraft.client.resources.sounds.TickableSoundInstance (the real game is not available here).
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void tick();
}
