/*
 * Client-only sound helpers that play through the game's sound manager. Simple sounds are played
 * as UI sounds built by SimpleSoundInstance.forUI. Tickable instances are created by the caller,
 * passed in to play, and later passed to stopTickableSound.
 */
package net.dalnofen.rc.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientSoundUtils {
        public static void playSoundClient(double posX, double posY, double posZ, SoundEvent sound, float volume, float pitch){
            // forUI takes pitch before volume, which is why the two are swapped here.
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch,volume));
        }

        public static void playSoundClient(SoundEvent sound, float volume, float pitch){
            Player player = ClientPlayerUtils.getPlayer();
            // This needs a joined world, since it reads the local player's position.
            playSoundClient(player.getX(), player.getY(), player.getZ(), sound, volume, pitch);
        }

        public static void playTickableSound(SoundEvent sound, float range, AbstractTickableSoundInstance sound_instance) {
            Minecraft.getInstance().getSoundManager().play(sound_instance);

        }

    /**
     * Pass the same instance that was given to playTickableSound to end it.
     */
    public static void stopTickableSound(AbstractTickableSoundInstance sound_instance){
        Minecraft.getInstance().getSoundManager().stop(sound_instance);
    }
}
