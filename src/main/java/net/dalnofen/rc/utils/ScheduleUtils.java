package net.dalnofen.rc.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import net.dalnofen.rc.RcMod;
import net.minecraft.world.entity.Entity;

/**
 * Thread-safe scheduler with folder/task structure
 * Folders store tasks as key-value pairs: Map<taskId, ScheduledFuture>
 */
public class ScheduleUtils {
    /// Scheduling on Entity
    public static ScheduleHandle scheduleEntity(Entity entity, String task, Integer tick, Runnable run){
        return scheduleEntity(entity, task, tick, run, false);
    }

    /**
     * Folder is the entity's UUID string, so tasks of different entities never collide on task
     * name.
     */
    public static ScheduleHandle scheduleEntity(Entity entity,String task, Integer tick, Runnable run, boolean duplicates){
        return ScheduleUtils.scheduleActionTick(entity.getStringUUID(), task, tick, run, duplicates);
    }

    public static void scheduleCancelEntity(Entity entity, String task){
        ScheduleUtils.cancelTask(entity.getStringUUID(), task);
    }
    public static void scheduleCancelAllEntity(Entity entity){
        ScheduleUtils.cancelAllInFolder(entity.getStringUUID());
    }

    // Global scheduler
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    // Map<FolderName, Map<TaskId, ScheduledFuture>>
    private static final Map<String, Map<String, ScheduledFuture<?>>> scheduledTasksByFolder = new ConcurrentHashMap<>();

    /**
     * One lock object per folder: the interned folder name, the same object for every caller for
     * as long as the game runs, so dropping an empty folder never leaves two locks for one folder.
     */
    private static Object getFolderLock(String folder) {
        return folder.intern();
    }

    /**
     * Schedules an action with a task ID
     * @param folder Entity UUID or identifier
     * @param taskId Task identifier within the folder
     * @param tick Number of ticks to wait
     * @param action Action to execute
     * @return ScheduleHandle for managing this specific task
     */
    public static ScheduleHandle scheduleActionTick(
            String folder,
            String taskId,
            Integer tick,
            Runnable action,
            boolean allowDuplicates
    ) {
        // One tick is taken as 50 ms (20 ticks per second), so 20 ticks wait 1000 ms; tick must
        // not be null, since unboxing would throw.
        return scheduleAction(folder, taskId, tick * 50, TimeUnit.MILLISECONDS, action, allowDuplicates);
    }

    public static ScheduleHandle scheduleActionMilli(
            String folder,
            String taskId,
            Integer milliseconds,
            Runnable action,
            boolean allowDuplicates
    ) {
        return scheduleAction(folder, taskId, milliseconds, TimeUnit.MILLISECONDS, action, allowDuplicates);
    }

    public static ScheduleHandle scheduleActionNano(
            String folder,
            String taskId,
            Integer nanoseconds,
            Runnable action,
            boolean allowDuplicates
    ) {
        return scheduleAction(folder, taskId, nanoseconds, TimeUnit.NANOSECONDS, action, allowDuplicates);
    }


    /**
     * Schedule without allowing duplicates (default behavior)
     */
    public static ScheduleHandle scheduleActionTick(String folder, String taskId, Integer tick, Runnable action) {
        return scheduleAction(folder, taskId, tick * 50, TimeUnit.MILLISECONDS, action, false);
    }

    public static ScheduleHandle scheduleActionMilli(String folder, String taskId, Integer milliseconds, Runnable action) {
        return scheduleAction(folder, taskId, milliseconds, TimeUnit.MILLISECONDS, action, false);
    }

    public static ScheduleHandle scheduleActionNano(String folder, String taskId, Integer nanoseconds, Runnable action) {
        return scheduleAction(folder, taskId, nanoseconds, TimeUnit.NANOSECONDS, action, false);
    }

    /**
     * Internal method that handles the actual scheduling
     */
    private static ScheduleHandle scheduleAction(
            String folder,
            String taskId,
            long delay,
            TimeUnit unit,
            Runnable action,
            boolean allowDuplicates
    ) {
        // Ensure thread safety for this folder
        synchronized (getFolderLock(folder)) {
            Map<String, ScheduledFuture<?>> folderTasks =
                    scheduledTasksByFolder.computeIfAbsent(folder, k -> new ConcurrentHashMap<>());

            String finalTaskId;
            if (allowDuplicates) {
                // Generate unique task ID only if duplicates are allowed
                finalTaskId = taskId + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            } else {
                // Use exact task ID - cancel existing first to maintain single active task
                finalTaskId = taskId;

                // Cancel existing task if it exists (before scheduling new one)
                if (folderTasks.containsKey(taskId)) {
                    ScheduledFuture<?> oldFuture = folderTasks.get(taskId);
                    if (!oldFuture.isDone() && !oldFuture.isCancelled()) {
                        oldFuture.cancel(false);
                    }
                    folderTasks.remove(taskId);
                }
            }
            // Create wrapped action for cleanup
            AtomicReference<ScheduledFuture<?>> scheduled = new AtomicReference<>();
            Runnable cleanupAction = () -> {
                try {
                    action.run();
                } catch (RuntimeException e) {
                    RcMod.LOGGER.error("Scheduled task {} in {} failed", finalTaskId, folder, e);
                } finally {
                    // Clean up the task after execution
                    synchronized (getFolderLock(folder)) {
                        // Only this run's own entry is removed, so a finished task never removes
                        // a later replacement stored under the same ID.
                        removeTask(folder, finalTaskId, scheduled.get());
                    }
                }
            };

            // Schedule the task
            ScheduledFuture<?> future = executor.schedule(cleanupAction, delay, unit);
            scheduled.set(future);

            // Store the task
            folderTasks.put(finalTaskId, future);

            return new ScheduleHandle(folder, finalTaskId);
        }
    }
    /**
     * Safely removes a task from the folder
     */
    private static void removeTask(String folder, String taskId, ScheduledFuture<?> future) {
        synchronized (getFolderLock(folder)) {
            Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
            if (folderTasks != null) {
                folderTasks.remove(taskId, future);
                // Clean up empty folders
                if (folderTasks.isEmpty()) {
                    scheduledTasksByFolder.remove(folder);
                }
            }
        }
    }

    /**
     * Cancels a specific task by exact task ID
     * @param folder Entity UUID or identifier
     * @param exactTaskId Exact task identifier
     * @return true if task was found and cancelled
     */
    public static boolean cancelTask(String folder, String exactTaskId) {
        synchronized (getFolderLock(folder)) {
            Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
            if (folderTasks != null) {
                ScheduledFuture<?> future = folderTasks.get(exactTaskId);
                if (future != null) {
                    // cancel returns false when the task already ran or was cancelled, yet the
                    // entry is still removed here.
                    boolean cancelled = future.cancel(false);
                    folderTasks.remove(exactTaskId);

                    // Clean up empty folder
                    if (folderTasks.isEmpty()) {
                        scheduledTasksByFolder.remove(folder);
                    }

                    return cancelled;
                }
            }
            return false;
        }
    }

    /**
     * Cancels ALL tasks that match the given task ID (both exact matches and random-suffixed ones)
     * @param folder Entity UUID or identifier
     * @param taskId Partial task identifier to match
     * @return number of tasks cancelled
     */
    public static int cancelAllTasksWithId(String folder, String taskId) {
        synchronized (getFolderLock(folder)) {
            Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
            if (folderTasks != null) {
                int cancelledCount = 0;
                List<String> tasksToRemove = new ArrayList<>();

                // Find all tasks that match the pattern
                for (String key : folderTasks.keySet()) {
                    // Matching on taskId plus "_" also catches an exact ID that merely starts with
                    // the base and an underscore, such as "dash_a" when asking for "dash".
                    if (key.equals(taskId) || key.startsWith(taskId + "_")) {
                        tasksToRemove.add(key);
                    }
                }

                // Cancel and remove matching tasks
                for (String taskKey : tasksToRemove) {
                    ScheduledFuture<?> future = folderTasks.get(taskKey);
                    if (future != null) {
                        future.cancel(false);
                        folderTasks.remove(taskKey);
                        cancelledCount++;
                    }
                }

                // Clean up empty folder
                if (folderTasks.isEmpty()) {
                    scheduledTasksByFolder.remove(folder);
                }

                return cancelledCount;
            }
            return 0;
        }
    }

    /**
     * Cancels all tasks in a folder
     * @param folder Entity UUID or identifier
     */
    public static void cancelAllInFolder(String folder) {
        synchronized (getFolderLock(folder)) {
            Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
            if (folderTasks != null) {
                // Cancel all tasks
                for (ScheduledFuture<?> future : folderTasks.values()) {
                    future.cancel(false);
                }

                // Clear the folder
                folderTasks.clear();
                scheduledTasksByFolder.remove(folder);
            }
        }
    }

    /**
     * Cancels all tasks in all folders
     */
    public static void cancelAll() {
        // A copy of the keys is taken because cancelAllInFolder removes folders during the loop.
        Set<String> folders = new HashSet<>(scheduledTasksByFolder.keySet());
        for (String folder : folders) {
            cancelAllInFolder(folder);
        }
    }

    /**
     * Gets all active folder names
     * @return set of folder identifiers
     */
    public static Set<String> getActiveFolders() {
        return new HashSet<>(scheduledTasksByFolder.keySet());
    }

    /**
     * Gets all task IDs in a folder
     * @param folder Entity UUID or identifier
     * @return set of task identifiers in the folder (including random suffixes)
     */
    public static Set<String> getTasksInFolder(String folder) {
        // Read without the folder lock; the result is a snapshot that may be stale.
        Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
        return folderTasks != null ? new HashSet<>(folderTasks.keySet()) : Collections.emptySet();
    }

    /**
     * Gets all tasks that match a base task ID (useful for multiple schedules with same base ID)
     * @param folder Entity UUID or identifier
     * @param taskId Base task identifier to match
     * @return set of matching task identifiers
     */
    public static Set<String> getTasksWithId(String folder, String taskId) {
        synchronized (getFolderLock(folder)) {
            Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
            if (folderTasks != null) {
                Set<String> matchingTasks = new HashSet<>();
                for (String key : folderTasks.keySet()) {
                    if (key.equals(taskId) || key.startsWith(taskId + "_")) {
                        matchingTasks.add(key);
                    }
                }
                return matchingTasks;
            }
            return Collections.emptySet();
        }
    }

    /**
     * Checks if a specific exact task is pending
     * @param folder Entity UUID or identifier
     * @param exactTaskId Exact task identifier
     * @return true if exact task is pending
     */
    public static boolean hasTask(String folder, String exactTaskId) {
        // An entry stays present until its action finishes, so a task that is currently running
        // still counts as pending.
        Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
        return folderTasks != null && folderTasks.containsKey(exactTaskId);
    }

    /**
     * Checks if any tasks matching the base ID are pending
     * @param folder Entity UUID or identifier
     * @param taskId Base task identifier to match
     * @return true if any matching tasks are pending
     */
    public static boolean hasTasksWithId(String folder, String taskId) {
        return !getTasksWithId(folder, taskId).isEmpty();
    }

    /**
     * Checks if folder has any pending tasks
     * @param folder Entity UUID or identifier
     * @return true if folder has pending tasks
     */
    public static boolean hasFolder(String folder) {
        Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
        return folderTasks != null && !folderTasks.isEmpty();
    }

    /**
     * Gets count of tasks matching a base ID
     */
    public static int getTaskCountWithId(String folder, String taskId) {
        return getTasksWithId(folder, taskId).size();
    }

    /**
     * Cleans up completed tasks from all folders
     */
    public static void cleanupCompletedTasks() {
        Set<String> folders = new HashSet<>(scheduledTasksByFolder.keySet());

        for (String folder : folders) {
            synchronized (getFolderLock(folder)) {
                Map<String, ScheduledFuture<?>> tasks = scheduledTasksByFolder.get(folder);
                if (tasks != null) {
                    // Catches entries whose cleanup never ran, such as futures cancelled
                    // elsewhere.
                    tasks.entrySet().removeIf(entry -> {
                        ScheduledFuture<?> future = entry.getValue();
                        return future.isDone() || future.isCancelled();
                    });

                    // Remove empty folders
                    if (tasks.isEmpty()) {
                        scheduledTasksByFolder.remove(folder);
                    }
                }
            }
        }
    }

    /**
     * Gets count of tasks in a folder
     * @param folder Entity UUID or identifier
     * @return number of tasks in the folder
     */
    public static int getTaskCountInFolder(String folder) {
        Map<String, ScheduledFuture<?>> folderTasks = scheduledTasksByFolder.get(folder);
        return folderTasks != null ? folderTasks.size() : 0;
    }

    /**
     * Gets total count of tasks across all folders
     * @return total number of active tasks
     */
    public static int getTotalTaskCount() {
        // Sum is taken without locks and may be mid-update.
        return scheduledTasksByFolder.values().stream()
                .mapToInt(Map::size)
                .sum();
    }

    /**
     * Shuts down the scheduler
     */
    public static void shutdown() {
        // Pending tasks are cancelled before the executor stops, so none run after shutdown is
        // requested.
        cancelAll();
        executor.shutdown();
    }
}
