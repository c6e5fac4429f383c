// Stand-in for Minecraft's net.minecraft.client.resources.sounds.AbstractSoundInstance (the real game is not available here).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1.0f;
    protected float pitch = 1.0f;
    protected double x;
    protected double y;
    protected double z;
    protected boolean looping;
    protected int delay;
    protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;
    protected boolean relative;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this(soundEvent.getLocation(), source, random);
    }

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.location = location;
        this.source = source;
        this.random = random;
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isRelative() {
        return relative;
    }

    @Override
    public int getDelay() {
        return delay;
    }

    /**
     * Returns the stored volume, unlike Minecraft, which scales it by a value sampled from the
     * resolved sound.
     */
    @Override
    public float getVolume() {
        return volume;
    }

    /**
     * Likewise the stored pitch, without Minecraft's sampled factor.
     */
    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    @Override
    public SoundInstance.Attenuation getAttenuation() {
        return attenuation;
    }

    /**
     * Minecraft's gives only the location; this adds the printed details.
     */
    @Override
    public String toString() {
        String where = relative ? "at listener" : String.format("at (%.2f, %.2f, %.2f)", x, y, z);
        return String.format("%s [%s] volume %.2f pitch %.2f%s %s", location, source, volume, pitch,
            looping ? " looping" : "", where);
    }
}
