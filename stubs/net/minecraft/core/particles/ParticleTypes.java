// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (the real game is not available here).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only FLAME, unlike the game's full particle list.
 */
public class ParticleTypes {
    public static final SimpleParticleType FLAME = register("flame", false);

    private static SimpleParticleType register(String name, boolean overrideLimiter) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(overrideLimiter));
    }
}
