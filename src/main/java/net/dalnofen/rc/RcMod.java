package net.dalnofen.rc;

import com.mojang.logging.LogUtils;

import net.dalnofen.rc.camera.command.CameraArgumentTypes;
import net.dalnofen.rc.camera.command.CommandCamera;
import net.dalnofen.rc.commands.RcCommands;
import net.dalnofen.rc.commands.ShakeCommand;
import net.dalnofen.rc.commands.StandCommand;
import net.dalnofen.rc.effects.ModEffects;
import net.dalnofen.rc.entity.ModEntities;
import net.dalnofen.rc.items.ModItems;
import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.sounds.ModSounds;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

/**
 * Entry point of the mod; the id here must match the mod id in the mod metadata or the loader will
 * not construct this class.
 */
@Mod(RcMod.MODID)
public class RcMod
{
    public static final String MODID = "rcturbo";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Runs once during mod construction; every registry must be bound to the mod bus here, before
     * registration events fire, or its entries are never created.
     */
    public RcMod(IEventBus modEventBus, ModContainer modContainer)
    {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Entity types are registered first so later registries that refer to them during their
        // own registration events can resolve them.
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModEffects.register(modEventBus);
        CameraArgumentTypes.register(modEventBus);
        ModSounds.register(modEventBus);
        ModItems.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class (RcMod) to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onRegisterCommands() below.
        NeoForge.EVENT_BUS.register(this);
        // Registering the class rather than an instance means only static @SubscribeEvent methods
        // in ModEffects receive game events.
        NeoForge.EVENT_BUS.register(ModEffects.class);

        modEventBus.addListener(this::addCreative);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Registered on the mod bus, not the game bus, because payload registration is a mod
        // lifecycle event.
        modEventBus.register(NetworkRegistry.class);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Commands are attached each time the server builds a fresh dispatcher: on every server
        // start and on every datapack reload.
        RcCommands.register(event.getDispatcher());
        StandCommand.register(event.getDispatcher());
        CommandCamera.register(event.getDispatcher());
        ShakeCommand.register(event.getDispatcher());
    }
}
