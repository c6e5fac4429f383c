/*
 * Builds damage sources of a mod damage type, which is looked up through the world's registry
 * access by the STAND_DAMAGE key.
 */
package net.dalnofen.rc.damage;

import net.dalnofen.rc.utils.MiscUtils;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ModDamageSource {
    public static final ResourceKey<DamageType> STAND_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            MiscUtils.getResource("stand_damage")
    );

    /**
     * Both factories throw if the damage type registry or the stand_damage entry is missing from
     * that world's registries.
     */
    public static DamageSource standDamage(Level world) {
        return new DamageSource(
                world.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(STAND_DAMAGE)
        );
    }

    /**
     * The attacker is attached as the source's entity, so the damage is credited to it.
     */
    public static DamageSource standDamage(Level world, Entity attacker) {
        return new DamageSource(
                world.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(STAND_DAMAGE),
                attacker
        );
    }
}
