// Stand-in for Minecraft's net.minecraft.client.DeltaTracker (the real game is not available here).
package net.minecraft.client;

/** How far the frame lies between the last tick and the next. */
public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1.0f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
