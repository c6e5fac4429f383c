package net.dalnofen.rc.particle.photon.aura;

import java.util.Objects;

import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.entity.Entity;

/**
 * Static entry points for auras. Each stand user gets the aura type chosen by their stand.
 */
public class AuraManager {
    /**
     * Enables the aura of an entity.
     *
     * @param entity Entity
     */
    public static void enableStandAura(Entity entity) {
        enableStandAura(entity, false, 0);
    }
    
    /**
     * Enables the aura of an entity.
     *
     * @param entity Entity
     * @param superdash Whether the aura has superdash effect
     */
    public static void enableStandAura(Entity entity, boolean superdash) {
        enableStandAura(entity, superdash, 0);
    }
    
    /**
     * Enables the aura of an entity.
     *
     * @param entity Entity
     * @param superdash Whether the aura has superdash effect
     * @param lifetime Ticks that the aura will last for
     */
    public static void enableStandAura(Entity entity, boolean superdash, int lifetime) {
        // Entities that are not stand users are ignored silently, so no aura is created.
        if (!UserStandData.isStandUser(entity)) return;
        
        // The constructor registers the aura and replaces any existing one, so the result needs no
        // storing.
        new Aura(entity, UserStandData.getStand(entity).getAura(), superdash, lifetime);
    }
    
    public static Aura getAura(Entity entity) {
        return Aura.getAuraForEntity(entity);
    }
    
    /**
     * Disable the aura of an entity.
     *
     * @param entity Entity
     */
    public static void disableStandAura(Entity entity) {
        // Stops only the newest aura for the entity. Nothing happens if it has none.
        Aura aura = Aura.getAuraForEntity(entity);
        
        if (Objects.isNull(aura)) return;
        
        aura.stop();
    }
}
