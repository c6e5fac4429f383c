// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (the real game is not available here).
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A kind of particle, registered in BuiltInRegistries.PARTICLE_TYPE. */
public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * Flag dropped; Minecraft stores it.
     */
    protected ParticleType(boolean overrideLimiter) {
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
