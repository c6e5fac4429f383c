/*
 * Attaches a particle aura to one entity and drives it through setup, loop and stop phases. The
 * constructor first stops any aura the entity already has. It then adds itself to the shared
 * activeAuraList, emits startup particles with a camera shake and a start sound, and schedules
 * startLoop after a short delay. startLoop emits the looping particle, plus wind lines in super
 * dash mode, and keeps handles to both. stop cancels the pending schedules and live particles,
 * plays the stop effects and removes the aura from the list; a positive lifetime also schedules
 * stop on its own.
 */
package net.dalnofen.rc.particle.photon.aura;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.particle.photon.PhotonParticle;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.utils.PlayerUtils;
import net.dalnofen.rc.utils.ScheduleHandle;
import net.dalnofen.rc.utils.ScheduleUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Aura
{
    private final AuraRegisterer.AuraParticle auraParticle;
    private final Entity                      entity;
    
    /**
     * Handle of the pending startLoop task; startLoop clears it once it runs, so stop only cancels
     * a task that has not fired yet.
     */
    private ScheduleHandle scheduleHandle = null;
    /**
     * Set only when a positive lifetime was given; stop cancels it so a manual stop does not leave
     * the timed stop scheduled.
     */
    private ScheduleHandle lifetimeHandle = null;

    /**
     * Chooses the startup delay, the loop particle, the particle rotation and the sound volume.
     */
    private boolean isSuperDash = false;
    /**
     * Only the super dash branch of startLoop sets this, so it stays null for normal auras.
     */
    private        PhotonParticle windParticles;
    /**
     * Makes stop run once, since it can be reached from the lifetime schedule,
     * removeEntityParticle, AuraManager.disableStandAura or a direct call.
     */
    private        boolean        stopped      = false;
    
    /**
     * DO NOT USE TO CHECK WHETHER AN AURA EXISTS
     * It stays null until the loop starts (startLoop)
     * and is cleared again when the aura is stopped.
    */
    private PhotonParticle particleAura;
    
    // Static atributes
    public static final List<Aura> activeAuraList = new ArrayList<>();

    public Aura(Entity entity, AuraRegisterer.AuraParticle auraParticle, boolean isSuperDash)
    {
        this(entity, auraParticle, isSuperDash, 0);
    }
    
    public Aura(Entity entity, AuraRegisterer.AuraParticle auraParticle, boolean isSuperDash, int lifetime)
    {
        this.auraParticle = auraParticle;
        this.entity       = entity;
        // Runs before this aura is added, so the lookup finds the entity's previous aura rather
        // than this one; in the other order the new aura would stop itself.
        removeEntityParticle(entity);
        activeAuraList.add(this);
        this.isSuperDash  = isSuperDash;
        
        // isSuperDash must already be set here, since setupAura reads it for the delay and the
        // volume.
        setupAura();
        
        // A lifetime of zero or less, as the three-argument constructor passes, leaves the aura
        // running until stop is called.
        if(lifetime > 0)
            lifetimeHandle = ScheduleUtils.scheduleEntity(entity, "aura_lifetime", lifetime, this::stop);
    }
    
    /**
     * Removes a particle associated with an entity
     * 
     * @param entity Entity
     */
    public static void removeEntityParticle(Entity entity)
    {
        Aura aura = getAuraForEntity(entity);

        if(aura != null)
            aura.stop();
    }
    
    /**
     * Returns the most recently added aura of an entity
     * 
     * @param entity Entity
     * @return the aura, or null if the entity has none
     */
    public static Aura getAuraForEntity(Entity entity)
    {
        // Walks backwards from the end, so with the list [A for e1, B for e2, C for e1] a lookup
        // for e1 returns C; entities are matched with equals.
        for (ListIterator<Aura> it = activeAuraList.listIterator(activeAuraList.size()); it.hasPrevious();) {
            Aura aura = it.previous();
            if (aura.entity.equals(entity)) {
                return aura;
            }
        }
        
        return null;
    }
    
    public PhotonParticle getParticleAura()
    {
        return particleAura;
    }
    
    public PhotonParticle getWindParticles()
    {
        return windParticles;
    }
    
    private void setupAura()
    {
        int delay = 4;
        if(isSuperDash)
            delay = 1;
        
        Vec3 pos = entity.position();
        PhotonUtils.emitParticle(auraParticle.getStartupParticle(), entity.level(), pos);
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND, entity.level(), pos.add(0, 1, 0));
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND, entity.level(), pos.add(0, 1, 0));
        
        // Stored so that a stop during the delay of 4, or 1 for a super dash, cancels startLoop
        // and no loop particle appears after the aura has stopped.
        scheduleHandle = ScheduleUtils.scheduleEntity(entity, "aura_delay", delay, this::startLoop);
        ShakeProcedure.shakeProcedure(getNearPlayers(), 0.2D, 0.5D, 0.0D, 0, 0, 4);
        SoundUtils.playSoundOnCoord(entity.level(), entity.blockPosition(), ModSounds.SUPERDASH_START.get(), getSoundVolume(), 1f);
    }
    
    private List<Player> getNearPlayers()
    {
        // Players within 20 of the entity's position receive the camera shake of each phase.
        return PlayerUtils.getPlayersInRadius(entity.level(), entity.position(), 20D);
    }
    
    private void startLoop()
    {
        // The delayed task has fired, so stop has nothing left to cancel here.
        scheduleHandle = null;
        
        ResourceLocation particle;
        if(isSuperDash)
            particle = auraParticle.getSuperDashParticle();
        else
            particle = auraParticle.getLoopParticle();

        ShakeProcedure.shakeProcedure(getNearPlayers(), 0.8D, 0.5D, 0.0D, 0, 0, 10);
        
        if(isSuperDash)
        {
            PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND_CLOUD, entity.level(), entity.position().add(0, 0.5, 0), entity.getYRot(), 90f+entity.getXRot());
            // In super dash mode the aura is turned by yaw plus 180 and pitch plus 90, while the
            // wind lines below keep the unflipped yaw with the same pitch offset.
            particleAura = PhotonUtils.emitParticle(particle, entity.level(), entity, entity.getYRot()+180f, entity.getXRot()+90f, true);
            windParticles = PhotonUtils.emitParticle(PhotonParticleRegister.W_LINE_TICK, entity.level(), entity, entity.getYRot(), entity.getXRot()+90f);
            windParticles.scale(1.5f);
        }else{
            PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND_CLOUD, entity.level(), entity.position().add(0, 0.5, 0));
            particleAura = PhotonUtils.emitParticle(particle, entity.level(), entity);
        }
    }
    
    private float getSoundVolume()
    {
        // Used for both the start and the stop sound, so a super dash aura is louder at both ends:
        // 0.1 against 0.04.
        if(isSuperDash)
            return 0.1f;
        
        return 0.04f;
    }
        
    
    public void stop()
    {
        if(stopped) return;
        stopped = true;
        
        if(!Objects.isNull(scheduleHandle))
            scheduleHandle.cancel();
        
        if(!Objects.isNull(lifetimeHandle))
            lifetimeHandle.cancel();
        
        // The position is read before any particle is cancelled and is reused for every stop
        // effect below.
        var pos = entity.position();
        
        if(!Objects.isNull(particleAura))
        {
            particleAura.cancel();
            // Cleared so getParticleAura and getWindParticles return null once the aura has
            // stopped.
            particleAura = null;
        }
        
        if(!Objects.isNull(windParticles))
        {
            windParticles.cancel();
            windParticles = null;
        }
        
        SoundUtils.playSoundOnCoord(entity.level(), entity.blockPosition(), ModSounds.SUPERDASH_STOP.get(), getSoundVolume(), 1f);
        PhotonUtils.emitParticle(auraParticle.getStopParticle(), entity.level(), pos.add(0, 1, 0));
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND, entity.level(), pos.add(0, 1, 0));
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND, entity.level(), pos.add(0, 1, 0));
        ShakeProcedure.shakeProcedure(getNearPlayers(), 0.2D, 0.5D, 0.0D, 0, 0, 3);
        
        // Removed last, so getAuraForEntity and a later aura's removeEntityParticle no longer see
        // this aura.
        activeAuraList.remove(this);
    }
}
