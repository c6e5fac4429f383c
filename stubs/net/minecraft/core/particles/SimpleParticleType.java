// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (the real game is not available here).
package net.minecraft.core.particles;

/** A particle type with no settings: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override
    public SimpleParticleType getType() { return this; }
}
