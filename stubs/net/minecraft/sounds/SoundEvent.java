// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (the real game is not available here).
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** A named sound; variable-range sounds are heard further the louder they play. */
public class SoundEvent {
    private static final float DEFAULT_RANGE = 16.0f;

    private final ResourceLocation location;
    private final Optional<Float> fixedRange;

    private SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
        this.location = location;
        this.fixedRange = fixedRange;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

    public ResourceLocation getLocation() { return location; }

    /** How far away the sound is heard at this volume. */
    public float getRange(float volume) {
        return fixedRange.orElse(volume > 1.0f ? DEFAULT_RANGE * volume : DEFAULT_RANGE);
    }

    @Override
    public String toString() { return "SoundEvent[" + location + "]"; }
}
