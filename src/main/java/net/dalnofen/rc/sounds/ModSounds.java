/*
 * Declares the mod's sound events in a NeoForge DeferredRegister under the rcturbo namespace. Each
 * static field calls registerSoundEvent while the class initializes, which queues a sound entry
 * and returns a Supplier for it. The entries are added to the game's sound registry only after
 * register has attached the DeferredRegister to a mod event bus. Calls to get() on these
 * suppliers, such as Aura's start and stop sounds, therefore belong after registration.
 */
package net.dalnofen.rc.sounds;

import java.util.function.Supplier;

import net.dalnofen.rc.utils.MiscUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * Every name registered here becomes an id of the form rcturbo:<name>, for example
     * rcturbo:hits.barrage.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "rcturbo");

    /* Empty */
    public static final Supplier<SoundEvent> EMPTY =
            registerSoundEvent("empty");

    /**
     * The dotted string serves both as the registry name and, through MiscUtils.getResource, as
     * the sound's resource location.
     */
    public static final Supplier<SoundEvent> HITS_BARRAGE =
            registerSoundEvent("hits.barrage");

    public static final Supplier<SoundEvent> HITS_H = registerSoundEvent("hits.h");
    public static final Supplier<SoundEvent> HITS_M = registerSoundEvent("hits.m");
    public static final Supplier<SoundEvent> HITS_L = registerSoundEvent("hits.l");

    /**
     * The field name differs from the id; this sound is registered as hits.motion.
     */
    public static final Supplier<SoundEvent> MOTION =
            registerSoundEvent("hits.motion");

    /* Lock On */
    public static final Supplier<SoundEvent> LOCK_SUCCESS = registerSoundEvent("lock.success");
    public static final Supplier<SoundEvent> LOCK_FAIL = registerSoundEvent("lock.fail");
    public static final Supplier<SoundEvent> LOCK_CANCEL = registerSoundEvent("lock.cancel");

    /* Superdash */
    public static final Supplier<SoundEvent> SUPERDASH_BUILDUP =
            registerSoundEvent("core_mechanics.superdash.buildup");
    /**
     * Played by Aura during setup, at the aura's volume.
     */
    public static final Supplier<SoundEvent> SUPERDASH_START =
            registerSoundEvent("core_mechanics.superdash.start");
    public static final Supplier<SoundEvent> SUPERDASH_LOOP =
            registerSoundEvent("core_mechanics.superdash.loop");
    public static final Supplier<SoundEvent> SUPERDASH_LOOP_AMB =
            registerSoundEvent("core_mechanics.superdash.loop.amb");
    /**
     * Played by Aura when stop runs, at the same volume as the start sound.
     */
    public static final Supplier<SoundEvent> SUPERDASH_STOP =
            registerSoundEvent("core_mechanics.superdash.stop");

    public static final Supplier<SoundEvent> SUPERDASH_DRIVE =
            registerSoundEvent("core_mechanics.superdash.drive");

    public static final Supplier<SoundEvent> DASH =
            registerSoundEvent("core_mechanics.dash");

    public static final Supplier<SoundEvent> SUPER_JUMP =
            registerSoundEvent("core_mechanics.super_jump");

    public static final Supplier<SoundEvent> BLOCK =
            registerSoundEvent("core_mechanics.block");

    public static final Supplier<SoundEvent> COMBO_START =
            registerSoundEvent("core_mechanics.combo.start");
    public static final Supplier<SoundEvent> COMBO_DROP =
            registerSoundEvent("core_mechanics.combo.drop");

    public static final Supplier<SoundEvent> PROJ_SMALL =
            registerSoundEvent("proj.small");

    public static final Supplier<SoundEvent> PROJ_SMALL_BREAK =
            registerSoundEvent("proj.small_break");

    public static final Supplier<SoundEvent> PROJ_HARPOON =
            registerSoundEvent("proj.harpoon");

    public static final Supplier<SoundEvent> STAND_SP_SUMMON =
            registerSoundEvent("stands.sp.summon");

    public static final Supplier<SoundEvent> STAND_SP_UNSUMMON =
            registerSoundEvent("stands.sp.unsummon");

    public static final Supplier<SoundEvent> STAND_SP_PIERCE_MUSIC =
            registerSoundEvent("stands.sp.pierce_music");

    public static final Supplier<SoundEvent> ITEM_STAND_ARROW_PIERCE =
            registerSoundEvent("items.stand_arrow.pierce");

    public static final Supplier<SoundEvent> ITEM_STAND_DISC_USE =
            registerSoundEvent("items.stand_disc.use");

    /**
     * The location is resolved once, outside the lambda, and each event has a variable range, so
     * the distance at which it is heard follows the volume it is played at.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        final ResourceLocation resource = MiscUtils.getResource(name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(resource));
    }

    /**
     * Must be given the mod event bus during startup; without this call the queued entries are
     * never added to the sound registry.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
