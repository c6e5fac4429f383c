/*
 * Client-only helpers that fetch the local player and show a message to that player.
 */
package net.dalnofen.rc.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientPlayerUtils {

    public static Player getPlayer() {
        // This is null while no world is joined.
        return Minecraft.getInstance().player;
    }

    /**
     * If actionbar is true, the text shows above the hotbar instead of in chat.
     */
    private static void setMessage(Player player, MutableComponent component, boolean actionbar) {
        player.displayClientMessage(component, actionbar);
    }

    // This will only send a message to the person that called it.
    public static void setChatMessageClient(String message) {
        // The false flag sends the text to the chat area.
        setMessage(ClientPlayerUtils.getPlayer(), Component.literal(message), false);
    }

}
