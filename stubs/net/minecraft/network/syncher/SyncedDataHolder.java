// Stand-in for Minecraft's net.minecraft.network.syncher.SyncedDataHolder (the real game is not available here).
package net.minecraft.network.syncher;

import java.util.List;

/** The owner of a SynchedEntityData, told when a value changes. */
public interface SyncedDataHolder {
    /**
     * Both methods are abstract in the game; here they default to doing nothing.
     */
    default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    default void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }
}
