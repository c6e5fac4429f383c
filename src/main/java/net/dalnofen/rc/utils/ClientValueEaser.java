/*
 * Runs client-side tweens that move a number from a start value to a target over a number of ticks
 * and push each step into a callback. easeValue files each easer in a shared map keyed by folder
 * and then by id. tickAllEasers must be called regularly to update them. Progress comes from
 * System.nanoTime, not from counting calls, so the pace does not depend on how often ticking
 * happens. Finished or cancelled easers are marked completed and removed, and empty folders are
 * dropped.
 */
package net.dalnofen.rc.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientValueEaser {
    /**
     * Maps each folder to its easers by id. Both levels are concurrent maps, and a folder entry is
     * removed once its last easer goes.
     */
    private static final Map<String, Map<String, ClientValueEaserInstance<?>>> valueEasersByFolder = new ConcurrentHashMap<>();

    public static void tickAllEasers() {
        for (Map<String, ClientValueEaserInstance<?>> folderEasers : valueEasersByFolder.values()) {
            // Each folder's easers are copied first, because update removes a finished easer from
            // this same map. The completed flag is what keeps an easer that was cancelled during
            // this pass from updating from the copy.
            for (ClientValueEaserInstance<?> easer : new ArrayList<>(folderEasers.values())) {
                easer.update();
            }
        }
    }


    /**
     * One running tween. All of its values are fixed at construction, and only completed changes
     * afterwards.
     */
    public static class ClientValueEaserInstance<T extends Number> {
        private final String folder;
        private final String easerId;
        private final Consumer<T> valueUpdater;
        private final T startValue;
        private final T targetValue;
        private final long startTime;
        private final long duration; // in nanoseconds
        private final ValueEaser.EasingFunction easingFunction;
        private boolean completed = false;

        public ClientValueEaserInstance(String folder, String easerId, T startValue, T targetValue,
                                        int durationTicks, Consumer<T> valueUpdater,
                                        ValueEaser.EasingFunction easingFunction) {
            this.folder = folder;
            this.easerId = easerId;
            this.valueUpdater = valueUpdater;
            this.startValue = startValue;
            this.targetValue = targetValue;
            // Timing starts when the easer is built, not on its first update.
            this.startTime = System.nanoTime();
            // One tick counts as 50 ms, so 20 ticks gives 1,000,000,000 ns, one second. The long
            // literal makes the product a long.
            this.duration = durationTicks * 50_000_000L; // Convert ticks to nanoseconds
            this.easingFunction = easingFunction;
        }

        public void update() {
            if (completed) return;

            long currentTime = System.nanoTime();
            long elapsed = currentTime - startTime;
            // Clamped to 1 so a late update never overshoots. For example, 10 ticks (500 ms) with
            // 250 ms elapsed gives 0.5.
            float progress = Math.min(1.0f, (float) elapsed / duration);

            // Apply easing function
            float easedProgress = easingFunction.ease(progress);

            T newValue = interpolate(startValue, targetValue, easedProgress);
            // The consumer is called on the final step too, so it gets the eased value at progress
            // 1 before the easer is removed.
            valueUpdater.accept(newValue);

            if (progress >= 1.0f) {
                completed = true;
                removeValueEaser(folder, easerId);
            }
        }

        /**
         * The branch is chosen from start's runtime type, and end is read through the matching
         * Number method. For integers the step is rounded: from 0 to 10 at 0.25 gives 2.5, which
         * rounds to 3. Longs scale in double. Any other Number type returns start unchanged.
         */
        @SuppressWarnings("unchecked")
        private T interpolate(T start, T end, float easedProgress) {
            if (start instanceof Float) {
                float startF = start.floatValue();
                float endF = end.floatValue();
                float result = startF + (endF - startF) * easedProgress;
                return (T) Float.valueOf(result);
            } else if (start instanceof Double) {
                double startD = start.doubleValue();
                double endD = end.doubleValue();
                double result = startD + (endD - startD) * easedProgress;
                return (T) Double.valueOf(result);
            } else if (start instanceof Integer) {
                int startI = start.intValue();
                int endI = end.intValue();
                int result = startI + Math.round((endI - startI) * easedProgress);
                return (T) Integer.valueOf(result);
            } else if (start instanceof Long) {
                long startL = start.longValue();
                long endL = end.longValue();
                long result = startL + Math.round((endL - startL) * (double) easedProgress);
                return (T) Long.valueOf(result);
            }
            return start;
        }

        /**
         * The consumer gets no final value here, so it keeps whatever the last update sent.
         */
        public void stop() {
            completed = true;
            removeValueEaser(folder, easerId);
        }

        public boolean isCompleted() {
            return completed;
        }
    }

    /**
     * Registers an easer and returns a handle holding its exact id. With allow_duplicates, an
     * underscore and eight hex characters from a random UUID are appended, so easers run side by
     * side. Without it, an easer running under the same id is stopped and replaced, and the new
     * one starts from currentValue.
     */
    public static <T extends Number> ClientValueEaserHandle easeValue(String folder, String easerId, T currentValue, T targetValue,
                                                                      int durationTicks, Consumer<T> valueUpdater,
                                                                      ValueEaser.EasingFunction easingFunction,
                                                                      boolean allow_duplicates) {
        Map<String, ClientValueEaserInstance<?>> folderEasers = valueEasersByFolder.computeIfAbsent(folder, k -> new ConcurrentHashMap<>());
        String finalEaserId;
        if (allow_duplicates) {
            finalEaserId = easerId + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        } else {
            finalEaserId = easerId;
            if (folderEasers.containsKey(easerId)) {
                ClientValueEaserInstance<?> oldEaser = folderEasers.get(easerId);
                oldEaser.stop();
            }
        }
        ClientValueEaserInstance<T> easer = new ClientValueEaserInstance<>(folder, finalEaserId, currentValue, targetValue, durationTicks, valueUpdater, easingFunction);
        // Stopping the old easer may have dropped the folder map, so look it up again
        valueEasersByFolder.computeIfAbsent(folder, k -> new ConcurrentHashMap<>()).put(finalEaserId, easer);
        return new ClientValueEaserHandle(folder, finalEaserId);
    }

    public static <T extends Number> ClientValueEaserHandle easeValue(String folder, String easerId, T currentValue, T targetValue,
                                                                      int durationTicks, Consumer<T> valueUpdater,
                                                                      boolean allow_duplicates) {
        // Linear easing is used.
        return easeValue(folder, easerId, currentValue, targetValue, durationTicks, valueUpdater, ValueEaser.Easing.LINEAR, allow_duplicates);
    }

    /**
     * Drops the folder entry as soon as its last easer leaves.
     */
    private static void removeValueEaser(String folder, String easerId) {
        Map<String, ClientValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        if (folderEasers != null) {
            folderEasers.remove(easerId);

            if (folderEasers.isEmpty()) {
                valueEasersByFolder.remove(folder);
            }
        }
    }

    /**
     * Matches only the exact id, including any suffix, and returns false when nothing is running
     * under it.
     */
    public static boolean cancelEaser(String folder, String exactEaserId) {
        Map<String, ClientValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        if (folderEasers != null) {
            ClientValueEaserInstance<?> easer = folderEasers.get(exactEaserId);
            if (easer != null) {
                easer.stop();
                return true;
            }
        }
        return false;
    }

    public static boolean hasEaser(String folder, String exactEaserId) {
        Map<String, ClientValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        return folderEasers != null && folderEasers.containsKey(exactEaserId);
    }

    /**
     * Cancels the base id and every duplicate of it. For example, "fov" matches "fov" and
     * "fov_1a2b3c4d", and also any other id starting with "fov_". Entries are marked and removed
     * through the iterator rather than by calling stop. The method returns how many were
     * cancelled.
     */
    public static int cancelAllEasersWithId(String folder, String easerId) {
        Map<String, ClientValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        if (folderEasers == null) return 0;

        int cancelled = 0;
        Iterator<Map.Entry<String, ClientValueEaserInstance<?>>> iterator = folderEasers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, ClientValueEaserInstance<?>> entry = iterator.next();
            String key = entry.getKey();

            if (key.equals(easerId) || key.startsWith(easerId + "_")) {
                ClientValueEaserInstance<?> easer = entry.getValue();
                easer.completed = true;
                iterator.remove();
                cancelled++;
            }
        }

        if (folderEasers.isEmpty()) {
            valueEasersByFolder.remove(folder);
        }

        return cancelled;
    }

    public static void cancelAllEasersInFolder(String folder) {
        // The folder is detached first, and its easers are then marked so a tick snapshot skips
        // them.
        Map<String, ClientValueEaserInstance<?>> folderEasers = valueEasersByFolder.remove(folder);
        if (folderEasers != null) {
            for (ClientValueEaserInstance<?> easer : folderEasers.values()) {
                easer.completed = true;
            }
        }
    }

    public static void cancelAllEasers() {
        // Every easer is marked before the clear so that snapshot copies stop updating them.
        for (Map<String, ClientValueEaserInstance<?>> folderEasers : valueEasersByFolder.values()) {
            for (ClientValueEaserInstance<?> easer : folderEasers.values()) {
                easer.completed = true;
            }
        }
        valueEasersByFolder.clear();
    }
}
