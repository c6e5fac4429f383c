// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (the real game is not available here).
package net.minecraft.core.particles;

/** A particle to show: its type plus any settings. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
