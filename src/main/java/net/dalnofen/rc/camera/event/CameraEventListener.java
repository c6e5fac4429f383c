/*
 * Event-bus handlers for the rcturbo mod id that send a CameraPacket built with clear(true) to a
 * server player when that player changes dimension or dies.
 */
package net.dalnofen.rc.camera.event;

import net.dalnofen.rc.camera.network.CameraPacket;
import net.dalnofen.rc.networking.NetworkUtils;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "rcturbo")
public class CameraEventListener {

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // The pattern check skips any entity that is not a ServerPlayer, so only server players
        // get the packet.
        if (event.getEntity() instanceof ServerPlayer player) {
            NetworkUtils.sendDataToClient(player, new CameraPacket().clear(true));
        }
    }

    @SubscribeEvent
    public static void onPlayerDie(LivingDeathEvent event) {
        // LivingDeathEvent fires for every living entity, so this check narrows it to server
        // players.
        if (event.getEntity() instanceof ServerPlayer player) {
            NetworkUtils.sendDataToClient(player, new CameraPacket().clear(true));
        }
    }

}
