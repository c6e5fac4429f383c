/*
 * Plays sounds from server-side code in two ways. playSoundPlayer builds a sound packet at the
 * player's position and sends it over that player's own connection, so only that player hears it.
 * playSoundOnServer and both playSoundOnCoord overloads hand the sound to Level.playSound, which
 * plays it for players near the point. Each method does nothing when called on the client.
 */
package net.dalnofen.rc.utils;

import net.dalnofen.rc.networking.NetworkUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SoundUtils {
    public static void playSoundPlayer(
            Player player,
            SoundEvent soundEvent,
            SoundSource soundSource,
            float volume,
            float pitch
    ) {
        // Returning here on the client is what makes the ServerLevel and ServerPlayer casts below
        // hold; a client Player would fail them.
        if (player.level().isClientSide()) {
            return; // Server only
        }

        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();

        ServerLevel serverLevel = (ServerLevel) player.level();

        // Create a holder from the SoundEvent
        Holder<SoundEvent> holder = Holder.direct(soundEvent);

        // Random seed for the sound
        long seed = serverLevel.getRandom().nextLong();

        // The packet carries the player's position as it is now, so the sound stays at that spot
        // if the player moves away.
        ClientboundSoundPacket packet = new ClientboundSoundPacket(
                holder,
                soundSource,
                x,
                y,
                z,
                volume,
                pitch,
                seed
        );

        NetworkUtils.sendDataToClient((ServerPlayer) player, packet);
    }


    /**
     * Unlike playSoundPlayer, the sound source comes last here, after volume and pitch.
     */
    public static void playSoundOnServer(
            Player player,
            SoundEvent soundEvent,
            float volume,
            float pitch,
            SoundSource soundSource){
        Level level = player.level();

        if (!level.isClientSide()) {
            SoundUtils.playSoundOnCoord(
                    level,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    soundEvent,
                    volume,
                    pitch,
                    soundSource
            );
        }
    }

    public static void playSoundOnCoord(
            Level level,
            double x,
            double y,
            double z,
            SoundEvent soundEvent,
            float volume,
            float pitch,
            SoundSource soundSource
            ) {
        if (!level.isClientSide()) {
            level.playSound(
                    null,             // null = everyone can hear
                    x, y, z,
                    soundEvent,
                    soundSource,
                    volume,
                    pitch
            );
        }
    }

    public static void playSoundOnCoord(
            Level level,
            BlockPos pos,
            SoundEvent soundEvent,
            float volume,
            float pitch){
        // BlockPos coordinates are integers, so the sound plays at the block's lowest corner, not
        // its centre: pos (3, 64, -2) plays at (3.0, 64.0, -2.0). The source is always BLOCKS.
        SoundUtils.playSoundOnCoord(
                level,
                pos.getX(),
                pos.getY(),
                pos.getZ(),
                soundEvent,
                volume,
                pitch,
                SoundSource.BLOCKS
        );
    }
}
