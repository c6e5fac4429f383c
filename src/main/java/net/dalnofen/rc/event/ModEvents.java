/*
 * Routes NeoForge player connection, death, respawn, dimension-change and tick events to the small
 * On* handler classes, and registers the stand entity's attributes. The handlers are static so the
 * subscriber annotation can register the class without an instance. Death and dimension changes
 * are narrowed to ServerPlayer before delegating, while the clone event is passed whole so its
 * handler can read both the old and new player.
 */
package net.dalnofen.rc.event;

import net.dalnofen.rc.entity.ModEntities;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "rcturbo")
public class ModEvents {

    // -- Player --

    // Disconnection
    @SubscribeEvent // As server
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        OnPlayerLoggedOut.server(event.getEntity());
    }
    // Connection
    @SubscribeEvent // As server
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        OnPlayerLogin.server(event.getEntity());
    }

    // -- Entity --

    // Attribute
    @SubscribeEvent
    public static void entityAttributeEvent(EntityAttributeCreationEvent event) {
        // Living entity types need their attributes supplied through this event before they can be
        // spawned.
        event.put(ModEntities.STAND_ENTITY.get(), StandEntity.setAttributes());
    }

    // Death / Respawn
    @SubscribeEvent // As server
    public static void onPlayerDeath(LivingDeathEvent event) {
        // This event fires for every living entity, so mob deaths and client-side players stop
        // here.
        if (event.getEntity() instanceof ServerPlayer player) {
            OnPlayerDeath.server(player);
        }
    }
    /**
     * Clone also fires when a player is copied without dying; the handler checks isWasDeath
     * itself.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.Clone event) {
        OnPlayerRespawn.handle(event);
    }

    // Travel
    @SubscribeEvent // As server
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            OnPlayerChangeDimension.server(player);
    }

    // Tick
    @SubscribeEvent // As server
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        OnPlayerTick.server(event.getEntity());
    }
    /**
     * Players are entities too, so this fires for them as well; OnEntityTick skips players so
     * statuses are not ticked twice.
     */
    @SubscribeEvent // As server for any entity
    public static void onEntityTick(EntityTickEvent.Post event) {
        OnEntityTick.server(event.getEntity());
    }
}
