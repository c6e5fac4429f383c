/*
 * Client-only hooks: each client tick advances camera shake, camera lock, client status and Photon
 * particles, and each rendered frame advances the value easers. Renderers for the projectile and
 * stand entities are bound once at client setup. On login and logout it runs the client halves of
 * the On* handlers. Dist.CLIENT keeps this class from loading on a dedicated server, where the
 * client renderer and camera classes do not exist.
 */
package net.dalnofen.rc.event;

import net.dalnofen.rc.actions.combat.lock.CameraLock;
import net.dalnofen.rc.camera.shake.ClientShakeProcedure;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.entity.ModEntities;
import net.dalnofen.rc.entity.client.projectile.ComboProjectileRenderer;
import net.dalnofen.rc.entity.client.stand_entity.StandEntityRenderer;
import net.dalnofen.rc.particle.photon.PhotonParticleRegistry;
import net.dalnofen.rc.utils.ClientValueEaser;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

@EventBusSubscriber(modid = "rcturbo", value = Dist.CLIENT)
public class ModEventsClient {

    // --- Render & Tick ---
    @SubscribeEvent // Every tick as client
    public static void onClientTick(ClientTickEvent.Post event) {

        // Client shake
        ClientShakeProcedure.shakeClientTick();

        // Update camera lock
        CameraLock.onTick();

        // Update status client side
        StatusManager.tickClientPlayer();

        // Update Photon particles
        PhotonParticleRegistry.tick();
    }

    /**
     * The get() calls need the entity types already registered, which holds by client setup.
     */
    @SubscribeEvent // Register entity models
    static void onClientSetup(FMLClientSetupEvent event) {

        // Projectile entity
        EntityRenderers.register(
                ModEntities.COMBO_PROJECTILE.get(),
                ComboProjectileRenderer::new
        );

        // Stand entity
        EntityRenderers.register(
                ModEntities.STAND_ENTITY.get(),
                StandEntityRenderer::new
        );
    }
    // Every frame as client
    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Post event) {

        // (based on graphical frame rate)
        ClientValueEaser.tickAllEasers();
    }

    // -- Player --

    // Disconnection
    @SubscribeEvent // As client
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Drops the camera lock and input buffer so they do not carry into the next session.
        OnPlayerLoggedOut.client();
    }
    // Connection
    @SubscribeEvent // As client
    public static void onClientPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        OnPlayerLogin.client();
    }

}
