package net.dalnofen.rc.utils;

public class ScheduleHandle {
    private final String folder;
    private final String exactTaskId;

    /**
     * Package-private so handles are only created by ScheduleUtils with the ID actually stored.
     */
    ScheduleHandle(String folder, String exactTaskId) {
        this.folder = folder;
        this.exactTaskId = exactTaskId;
    }

    /**
     * Cancels only this exact task
     */
    public boolean cancel() {
        return ScheduleUtils.cancelTask(folder, exactTaskId);
    }

    /**
     * Checks if the exact task is pending
     */
    public boolean isPending() {
        return ScheduleUtils.hasTask(folder, exactTaskId);
    }

    /**
     * Checks if the exact task is done
     */
    public boolean isDone() {
        // Also true after cancel, since both run and cancelled tasks leave the folder.
        return !isPending();
    }

    /**
     * Get the folder name
     */
    public String getFolder() {
        return folder;
    }

    /**
     * Get the exact task ID (including random part if used)
     */
    public String getTaskId() {
        // For duplicate-allowed tasks this includes the random suffix, so it differs from the name
        // passed when scheduling.
        return exactTaskId;
    }
}
