/*
 * Names one easer by its folder and exact id and forwards cancel and status queries to
 * ValueEaser's registry; after a non-duplicate easer replaces it under the same id, the handle
 * reports on and cancels the newer one.
 */
package net.dalnofen.rc.utils;

public class ValueEaserHandle {
    private final String folder;
    private final String exactEaserId;

    ValueEaserHandle(String folder, String exactEaserId) {
        this.folder = folder;
        this.exactEaserId = exactEaserId;
    }

    public boolean cancel() {
        return ValueEaser.cancelEaser(folder, exactEaserId);
    }

    public boolean isPending() {
        return ValueEaser.hasEaser(folder, exactEaserId);
    }

    public boolean isDone() {
        return !isPending();
    }

    public String getFolder() {
        return folder;
    }

    public String getEaserId() {
        return exactEaserId;
    }
}
