// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (the real game is not available here).
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

/** Keys of the vanilla damage types; {@link #bootstrap} registers them and their vanilla tags. */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = create("in_fire");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> LAVA = create("lava");
    ResourceKey<DamageType> IN_WALL = create("in_wall");
    ResourceKey<DamageType> DROWN = create("drown");
    ResourceKey<DamageType> STARVE = create("starve");
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> WITHER = create("wither");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = create("mob_attack_no_aggro");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> THORNS = create("thorns");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /**
     * Registers only part of the game's damage types, each with just a message id and exhaustion;
     * the game's types also carry a difficulty scaling and effects, and it has many more, such as
     * cactus and lightning_bolt.
     */
    static void bootstrap(MappedRegistry<DamageType> registry) {
        registry.register(IN_FIRE, new DamageType("inFire", 0.1f));
        registry.register(ON_FIRE, new DamageType("onFire", 0.0f));
        registry.register(LAVA, new DamageType("lava", 0.1f));
        registry.register(IN_WALL, new DamageType("inWall", 0.0f));
        registry.register(DROWN, new DamageType("drown", 0.0f));
        registry.register(STARVE, new DamageType("starve", 0.0f));
        registry.register(FALL, new DamageType("fall", 0.0f));
        registry.register(FELL_OUT_OF_WORLD, new DamageType("outOfWorld", 0.0f));
        registry.register(GENERIC, new DamageType("generic", 0.0f));
        registry.register(GENERIC_KILL, new DamageType("genericKill", 0.0f));
        registry.register(MAGIC, new DamageType("magic", 0.0f));
        registry.register(INDIRECT_MAGIC, new DamageType("indirectMagic", 0.0f));
        registry.register(WITHER, new DamageType("wither", 0.0f));
        registry.register(MOB_ATTACK, new DamageType("mob", 0.1f));
        registry.register(MOB_ATTACK_NO_AGGRO, new DamageType("mob", 0.1f));
        registry.register(PLAYER_ATTACK, new DamageType("player", 0.1f));
        registry.register(ARROW, new DamageType("arrow", 0.1f));
        registry.register(MOB_PROJECTILE, new DamageType("mob", 0.1f));
        registry.register(THROWN, new DamageType("thrown", 0.1f));
        registry.register(THORNS, new DamageType("thorns", 0.1f));
        registry.register(EXPLOSION, new DamageType("explosion", 0.1f));
        registry.register(PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1f));

        // Tags are filled in code here and list only the types registered above; in the game they
        // come from damage_type tag data and hold more members, for example is_fire also holds
        // hot_floor and is_projectile holds trident.
        tag(registry, DamageTypeTags.BYPASSES_INVULNERABILITY, FELL_OUT_OF_WORLD, GENERIC_KILL);
        tag(registry, DamageTypeTags.BYPASSES_ARMOR, ON_FIRE, IN_WALL, DROWN, STARVE, FALL, FELL_OUT_OF_WORLD,
                GENERIC, GENERIC_KILL, MAGIC, INDIRECT_MAGIC, WITHER);
        tag(registry, DamageTypeTags.IS_FALL, FALL);
        tag(registry, DamageTypeTags.IS_FIRE, IN_FIRE, ON_FIRE, LAVA);
        tag(registry, DamageTypeTags.IS_PROJECTILE, ARROW, MOB_PROJECTILE, THROWN);
        tag(registry, DamageTypeTags.IS_EXPLOSION, EXPLOSION, PLAYER_EXPLOSION);
    }

    @SafeVarargs
    private static void tag(MappedRegistry<DamageType> registry, TagKey<DamageType> tag, ResourceKey<DamageType>... keys) {
        for (ResourceKey<DamageType> key : keys) registry.addToTag(tag, key.location());
    }
}
