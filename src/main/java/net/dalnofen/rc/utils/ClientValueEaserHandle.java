package net.dalnofen.rc.utils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientValueEaserHandle {
    private final String folder;
    private final String exactEaserId;

    ClientValueEaserHandle(String folder, String exactEaserId) {
        this.folder = folder;
        this.exactEaserId = exactEaserId;
    }

    /**
     * Cancel this easer instance
     */
    public boolean cancel() {
        return ClientValueEaser.cancelEaser(folder, exactEaserId);
    }

    /**
     * Check if the easer is still running
     */
    public boolean isPending() {
        // Also false after a replacement under a different id; a new easer reusing the same id
        // reads as pending again.
        return ClientValueEaser.hasEaser(folder, exactEaserId);
    }

    /**
     * Check if the easer has completed
     */
    public boolean isDone() {
        return !isPending();
    }

    /**
     * Get the folder this easer belongs to
     */
    public String getFolder() {
        return folder;
    }

    /**
     * Get the exact easer ID
     */
    public String getEaserId() {
        return exactEaserId;
    }
}
