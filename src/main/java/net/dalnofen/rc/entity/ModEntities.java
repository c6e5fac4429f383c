/*
 * Registers the mod's entity types in a DeferredRegister under the rcturbo namespace: a 0.5 by 0.5
 * combo projectile in the MISC category and a 1 by 2 stand entity in the AMBIENT category. Each
 * supplier yields its type only after ENTITY_TYPES has been registered with the mod event bus and
 * registration has run.
 */
package net.dalnofen.rc.entity;

import java.util.function.Supplier;

import net.dalnofen.rc.entity.custom.projectile.ComboProjectile;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "rcturbo");



    // Projectiles
    public static final Supplier<EntityType<ComboProjectile>> COMBO_PROJECTILE =
            ENTITY_TYPES.register("combo_projectile", () -> EntityType.Builder.of(ComboProjectile::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .build("combo_projectile"));


    // Entities
    public static final Supplier<EntityType<StandEntity>> STAND_ENTITY =
            ENTITY_TYPES.register("stand_entity", () -> EntityType.Builder.of(StandEntity::new, MobCategory.AMBIENT)
                    .sized(1.0f, 2.0f)
                    .build("stand_entity"));


}
