/*
 * Client-side event hooks that feed this mod's camera state into rendering. After each GUI render
 * the fade overlay is drawn. The camera angles get per-axis shake offsets read from the local
 * player's persistent data, and the field of view gets the offset from FovUtils. Logging in resets
 * the CameraManager, and logging out also turns free camera off, so camera state does not carry
 * between sessions.
 */
package net.dalnofen.rc.camera.client;

import net.dalnofen.rc.camera.fov.FovUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "rcturbo", value = Dist.CLIENT)
public class CameraClientEvents {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        CameraFade.getInstance().render(event.getGuiGraphics(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
    }

    @SubscribeEvent
    public static void computeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = Minecraft.getInstance().player;
        CompoundTag playerData = player.getPersistentData();
        // A missing key reads as 0, so angles are left untouched until some code writes these
        // shake values.
        float shakePitch = playerData.getFloat("data_shake_pitch");
        float shakeYaw = playerData.getFloat("data_shake_yaw");
        float shakeRoll = playerData.getFloat("data_shake_roll");

        event.setPitch(event.getPitch() + shakePitch);
        event.setYaw(event.getYaw() + shakeYaw);
        event.setRoll(event.getRoll() + shakeRoll);
    }

    @SubscribeEvent
    public static void computeFov(ViewportEvent.ComputeFov event) {
        event.setFOV(event.getFOV() + FovUtils.getFovOffset());
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        CameraManager.getInstance().clear();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        CameraManager.getInstance().clear();
        ExtendedOptions.disableFreecam();
    }
}
