// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (the real game is not available here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0, 0.0, 1.0);
    public static final Holder<Attribute> EXPLOSION_KNOCKBACK_RESISTANCE = register("explosion_knockback_resistance", 0.0, 0.0, 1.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0, 0.0, 2048.0);

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        // Holder.direct wraps the attribute without registering it; in Minecraft each of these
        // attributes is an entry of the attribute registry.
        return Holder.direct(new Attribute("attribute.name.generic." + name, defaultValue, min, max));
    }
}
