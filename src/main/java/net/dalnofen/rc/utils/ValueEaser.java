/*
 * Animates numeric values over time. Each easer recomputes its value every 50 ms on a shared
 * single-thread scheduler from the elapsed fraction of its duration, passes that fraction through
 * an easing curve, and hands the result to a consumer the caller supplies. Easers live in a
 * two-level registry keyed by folder and id, which the cancel and query methods read, and
 * per-folder locks keep creation, replacement and removal from interleaving. An easer leaves the
 * registry when it reaches its target, when its consumer throws, or when it is cancelled. Easing
 * curves are registered by string id so they can be looked up by name.
 */
package net.dalnofen.rc.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
import java.util.function.Consumer;

import net.dalnofen.rc.RcMod;
import net.minecraft.world.entity.Entity;

public class ValueEaser {
    /**
     * One thread runs every easer's steps, so all consumers are called on it one after another and
     * never on the caller's thread. A slow consumer therefore delays every other easer's steps.
     */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Maps each folder name to a map of exact easer ids to easers. Ids created with duplicates
     * allowed carry a random suffix, so they never replace one another. An emptied folder map is
     * removed, so lookups and counts for that folder fall back to empty.
     */
    private static final Map<String, Map<String, ValueEaserInstance<?>>> valueEasersByFolder = new ConcurrentHashMap<>();

    /**
     * One lock object per folder guards the structural changes to that folder's easer map: the
     * interned folder name, the same object for every caller, so nothing is stored or removed.
     */
    private static Object getFolderLock(String folder) {
        return folder.intern();
    }

    public static class ValueEaserInstance<T extends Number> {
        /**
         * Holds the last value computed by a step; it is written on the executor thread and read
         * by getCurrentValue from any thread.
         */
        private final AtomicReference<T> currentValue;
        private final Consumer<T> valueUpdater;
        private final T startValue;
        private final T targetValue;
        /**
         * Wall-clock start in ms; progress is measured from here, not from the task's first run.
         */
        private final long startTime;
        private final long duration;
        private final EasingFunction easingFunction;
        private final String folder;
        private final String easerId;
        /**
         * Fixed-rate task started in the constructor; it is cancelled by stop or by an easer that
         * replaces this one.
         */
        private final ScheduledFuture<?> updateTask;

        public ValueEaserInstance(String folder, String easerId, T startValue, T targetValue, long duration, TimeUnit unit, 
                               Consumer<T> valueUpdater, EasingFunction easingFunction) {
            this.folder = folder;
            this.easerId = easerId;
            this.currentValue = new AtomicReference<>(startValue);
            this.valueUpdater = valueUpdater;
            this.startValue = startValue;
            this.targetValue = targetValue;
            this.startTime = System.currentTimeMillis();
            // The duration is converted to ms once, truncating, so a sub-millisecond duration in a
            // finer unit becomes 0 and finishes on the first step.
            this.duration = unit.toMillis(duration);
            this.easingFunction = easingFunction;

            // The first step runs at once with progress near 0, then one runs every 50 ms. Because
            // scheduling starts inside the constructor, a step can finish the easer before
            // easeValue has put it in its folder; its removal then waits on the folder lock that
            // easeValue holds until the put is done.
            this.updateTask = executor.scheduleAtFixedRate(this::updateValue, 0, 50, TimeUnit.MILLISECONDS);
        }

        private void updateValue() {
            // For a 1000 ms easer checked 250 ms after start, progress is 0.25; a late step at
            // 1300 ms is clamped to 1.
            long elapsed = System.currentTimeMillis() - startTime;
            // Progress is clamped to 1 so the final step lands exactly on the target; a duration
            // of 0 is complete at once and ends the easer on its first run.
            float progress = duration > 0 ? Math.min(1.0f, (float) elapsed / duration) : 1.0f;
            float easedProgress = easingFunction.ease(progress);

            T newValue = interpolate(startValue, targetValue, easedProgress);
            // Set before the consumer runs, so getCurrentValue already shows this step even if the
            // consumer then throws.
            currentValue.set(newValue);
            try {
                valueUpdater.accept(newValue);
            } catch (RuntimeException e) {
                // Reported and stopped here; the executor would drop the task silently and leave
                // the easer registered.
                RcMod.LOGGER.error("Value easer {} in {} failed", easerId, folder, e);
                stop();
                return;
            }

            // The consumer has already received the value for progress 1 by the time the easer
            // stops here.
            if (progress >= 1.0f) {
                stop();
            }
        }

        @SuppressWarnings("unchecked")
        private T interpolate(T start, T target, float progress) {
            if (start instanceof Float) {
                float startVal = start.floatValue();
                float targetVal = target.floatValue();
                // Eased progress can leave 0..1 for back and elastic curves, so the result can
                // overshoot either end: start 2, target 10 and progress 1.0877 give 10.70.
                float result = startVal + (targetVal - startVal) * progress;
                return (T) Float.valueOf(result);
            } else if (start instanceof Double) {
                double startVal = start.doubleValue();
                double targetVal = target.doubleValue();
                double result = startVal + (targetVal - startVal) * progress;
                return (T) Double.valueOf(result);
            } else if (start instanceof Integer) {
                int startVal = start.intValue();
                int targetVal = target.intValue();
                // Only the change is rounded to a whole step: start 0, target 10 and progress 0.26
                // give 0 + round(2.6) = 3.
                int result = startVal + Math.round((targetVal - startVal) * progress);
                return (T) Integer.valueOf(result);
            } else if (start instanceof Long) {
                long startVal = start.longValue();
                long targetVal = target.longValue();
                // Multiplied as a double, so the rounding keeps the long range.
                long result = startVal + Math.round((targetVal - startVal) * (double) progress);
                return (T) Long.valueOf(result);
            }
            return start; // Default fallback
        }

        public T getCurrentValue() {
            return currentValue.get();
        }

        /**
         * Cancelling with false lets a step already in progress finish; this easer leaves the
         * registry whether or not the task was still running, but not a newer one under its id.
         */
        public void stop() {
            // The isCancelled check lets stop run twice, for example from cancelEaser and then
            // from a step that was already running.
            if (updateTask != null && !updateTask.isCancelled()) {
                updateTask.cancel(false);
            }
            // May run on the executor thread from updateValue; it takes the folder lock, so it
            // waits while a create or cancel on the same folder holds that lock.
            removeValueEaser(folder, easerId, this);
        }
    }

    /**
     * The result feeds interpolate directly: 0 gives the start value, 1 gives the target, and
     * values outside 0..1 overshoot.
     */
    public interface EasingFunction {
        float ease(float progress);
        /**
         * Null unless the curve was made through named; plain lambdas passed to easeValue work
         * without an id.
         */
        default String id() { return null; }

        // Registers an easing function under the given id
        static EasingFunction named(String id, EasingFunction fn) {
            // Wraps fn so the result reports the id. Putting it in REGISTRY replaces any earlier
            // curve under the same id, so byId then returns the later one.
            EasingFunction named = new EasingFunction() {
                @Override
                public float ease(float progress) {
                    return fn.ease(progress);
                }

                @Override
                public String id() {
                    return id;
                }
            };
            REGISTRY.put(id, named);
            return named;
        }

        // Public resolver
        static EasingFunction byId(String id) {
            // Loads the built-in curves first, should nothing have touched Easing yet.
            Easing.load();
            // Ids are exact, case-sensitive keys; an id never registered, including null, reaches
            // the exception below.
            EasingFunction fn = REGISTRY.get(id);
            if (fn == null) {
                throw new IllegalArgumentException("Unknown easing ID: " + id);
            }
            return fn;
        }
    }

    /**
     * Maps each id to its curve in registration order; filled as Easing's constants initialise and
     * by any later call to named.
     */
    private static final Map<String, EasingFunction> REGISTRY = new LinkedHashMap<>();

    public static class Easing {
        /** Does nothing itself: calling it loads this class, whose constants register their ids. */
        static void load() {}

        /**
         * Default curve for the easeValue overloads that take none.
         */
        public static final EasingFunction LINEAR = EasingFunction.named("linear", progress -> progress);

        /**
         * Half a cosine wave with slow ends: 0 at 0, 0.5 at 0.5, 1 at 1.
         */
        public static final EasingFunction EASE_IN_OUT = EasingFunction.named("ease_in_out", progress -> (float) (-0.5 * (Math.cos(Math.PI * progress) - 1)));

        /**
         * Squares progress, so 0.5 gives 0.25 and the value starts slowly.
         */
        public static final EasingFunction EASE_IN = EasingFunction.named("ease_in", progress -> progress * progress);

        /**
         * Mirror of ease_in: 0.5 gives 0.75, so the value ends slowly.
         */
        public static final EasingFunction EASE_OUT = EasingFunction.named("ease_out", progress -> 1 - (1 - progress) * (1 - progress));

        /**
         * Dips below 0 before rising to 1: at 0.5 it gives 2.70158*0.125 - 1.70158*0.25, about
         * -0.088, so the value first moves away from the target.
         */
        public static final EasingFunction EASE_IN_BACK = EasingFunction.named("ease_in_back", progress -> {
            final float c1 = 1.70158f;
            final float c3 = c1 + 1;
            return c3 * progress * progress * progress - c1 * progress * progress;
        });

        /**
         * Overshoots 1 before settling: at 0.5 it gives 1 - 0.338 + 0.425, about 1.088, while at 1
         * both power terms are 0, giving 1.
         */
        public static final EasingFunction EASE_OUT_BACK = EasingFunction.named("ease_out_back", progress -> {
            final float c1 = 1.70158f;
            final float c3 = c1 + 1;
            return 1 + c3 * (float) Math.pow(progress - 1, 3) + c1 * (float) Math.pow(progress - 1, 2);
        });

        /**
         * Same shape with a larger c1, so at 0.5 it reaches about 1.213 and overshoots further.
         */
        public static final EasingFunction EASE_OUT_BACK_STRONG = EasingFunction.named("ease_out_back_strong", progress -> {
            final float c1 = 2.70158f;
            final float c3 = c1 + 1;
            return 1 + c3 * (float) Math.pow(progress - 1, 3) + c1 * (float) Math.pow(progress - 1, 2);
        });

        /**
         * Works in two phases: over the first 30% of progress the curve rises as a square to 0.5,
         * then the strong back curve runs on the remaining 70%, scaled into 0.5..1. Both phases
         * give 0.5 at 0.3, so there is no jump. At 0.65 the second phase is at its midpoint and
         * gives about 0.5 + 0.5*1.213 = 1.106.
         */
        public static final EasingFunction EASE_OUT_BACK_WITH_BUILDUP = EasingFunction.named("ease_out_back_with_buildup", progress -> {
            if (progress < 0.3f) {
                return 0.5f * (float) Math.pow(progress / 0.3f, 2);
            } else {
                float adjustedProgress = (progress - 0.3f) / 0.7f;
                final float c1 = 2.70158f;
                final float c3 = c1 + 1;
                return 0.5f + 0.5f * (1 + c3 * (float) Math.pow(adjustedProgress - 1, 3) + 
                                            c1 * (float) Math.pow(adjustedProgress - 1, 2));
            }
        });

        public static final EasingFunction EASE_IN_ELASTIC = EasingFunction.named("ease_in_elastic", progress -> {
            // Exact 0 and 1 skip the formula and come back unchanged. updateValue clamps its last
            // step to exactly 1, so that step takes this branch.
            if (progress == 0 || progress == 1) return progress;
            final float c4 = (2 * (float) Math.PI) / 3;
            // Oscillation whose amplitude grows as 2^(10p-10), about 0.001 at the start and 1 at
            // the end, swinging below 0 on the way.
            return -(float) Math.pow(2, 10 * progress - 10) * (float) Math.sin((progress * 10 - 10.75) * c4);
        });

        public static final EasingFunction EASE_OUT_ELASTIC = EasingFunction.named("ease_out_elastic", progress -> {
            if (progress == 0 || progress == 1) return progress;
            final float c4 = (2 * (float) Math.PI) / 3;
            // Mirror of ease_in_elastic: swings around 1 with amplitude 2^(-10p), large at first
            // and fading towards the end.
            return (float) Math.pow(2, -10 * progress) * (float) Math.sin((progress * 10 - 0.75) * c4) + 1;
        });

        public static final EasingFunction EASE_IN_OUT_ELASTIC = EasingFunction.named("ease_in_out_elastic", progress -> {
            if (progress == 0 || progress == 1) return progress;
            final float c5 = (2 * (float) Math.PI) / 4.5f;
            // Two halves join at 0.5, each a doubled-rate oscillation scaled by one half. The
            // first half rises towards 0.5, and the second gives sin(-1.125*c5)/2 + 1 = 0.5 at
            // 0.5, then settles to 1.
            if (progress < 0.5f) {
                return -(float) (Math.pow(2, 20 * progress - 10) * Math.sin((20 * progress - 11.125) * c5)) / 2;
            } else {
                return (float) (Math.pow(2, -20 * progress + 10) * Math.sin((20 * progress - 11.125) * c5)) / 2 + 1;
            }
        });

        public static final EasingFunction EASE_IN_ELASTIC_STRONG = EasingFunction.named("ease_in_elastic_strong", progress -> {
            if (progress == 0 || progress == 1) return progress;
            // Steeper 2^(12p-12) growth and a faster sine than ease_in_elastic.
            final float c4 = (4 * (float) Math.PI) / 5;
            return -(float) Math.pow(2, 12 * progress - 12) * (float) Math.sin((progress * 12 - 11.5) * c4);
        });

        public static final EasingFunction EASE_OUT_ELASTIC_STRONG = EasingFunction.named("ease_out_elastic_strong", progress -> {
            if (progress == 0 || progress == 1) return progress;
            final float c4 = (4 * (float) Math.PI) / 5;
            // Faster 2^(-12p) decay and a faster sine than ease_out_elastic.
            return (float) Math.pow(2, -12 * progress) * (float) Math.sin((progress * 12 - 1.5) * c4) + 1;
        });

        public static final EasingFunction EASE_OUT_BOUNCE = EasingFunction.named("ease_out_bounce", progress -> {
            final float n1 = 7.5625f;
            final float d1 = 2.75f;
            // Four parabolas, with segment bounds at 1/2.75, 2/2.75 and 2.5/2.75 of progress
            // (about 0.364, 0.727 and 0.909). The first reaches 1 at its end. The later ones dip
            // to 0.75, 0.9375 and 0.984375 at their centres and return to 1, the last at progress
            // 1.
            if (progress < 1 / d1) return n1 * progress * progress;
            // The compound assignment shifts progress to the segment's centre before the multiply
            // reads it a second time, so this computes n1 times the square of the offset.
            if (progress < 2 / d1) return n1 * (progress -= 1.5f / d1) * progress + 0.75f;
            if (progress < 2.5 / d1) return n1 * (progress -= 2.25f / d1) * progress + 0.9375f;
            return n1 * (progress -= 2.625f / d1) * progress + 0.984375f;
        });

        /**
         * Mirror of ease_out_bounce: the bounces come at the start and the curve ends in one
         * smooth rise.
         */
        public static final EasingFunction EASE_IN_BOUNCE = EasingFunction.named("ease_in_bounce", progress -> 1 - EASE_OUT_BOUNCE.ease(1 - progress));

        /**
         * Progress 0..0.5 runs ease_in_bounce at double speed, scaled to 0..0.5, and 0.5..1 runs
         * ease_out_bounce scaled to 0.5..1; both halves give 0.5 at 0.5.
         */
        public static final EasingFunction EASE_IN_OUT_BOUNCE = EasingFunction.named("ease_in_out_bounce", progress ->
            progress < 0.5f
                ? EASE_IN_BOUNCE.ease(progress * 2) * 0.5f
                : EASE_OUT_BOUNCE.ease(progress * 2 - 1) * 0.5f + 0.5f
        );
    }

    public static <T extends Number> ValueEaserHandle easeValue(String folder, String easerId, T currentValue, T targetValue, 
                                                              long duration, TimeUnit unit, Consumer<T> valueUpdater, boolean allowDuplicates) {
        return easeValue(folder, easerId, currentValue, targetValue, duration, unit, valueUpdater, Easing.LINEAR, allowDuplicates);
    }

    /**
     * Registers and starts an easer and returns a handle naming its exact id. With allowDuplicates
     * the id gets a suffix, so several easers sharing a base id run side by side. Without it, an
     * easer already under that id is stopped and replaced, and the new one starts from
     * currentValue, not from the old easer's last value.
     */
    public static <T extends Number> ValueEaserHandle easeValue(String folder, String easerId, T currentValue, T targetValue, 
                                                              long duration, TimeUnit unit, Consumer<T> valueUpdater, EasingFunction easingFunction, boolean allowDuplicates) {
        // The lock stays held through the put below, so no cancel on this folder can run between
        // removing the old easer and adding the new one.
        synchronized (getFolderLock(folder)) {
            Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.computeIfAbsent(folder, k -> new ConcurrentHashMap<>());
            String finalEaserId;
            if (allowDuplicates) {
                // For example, id "fade" becomes "fade_" plus the first 8 hex digits of a random
                // UUID, such as "fade_3f9a1c2b". cancelAllEasersWithId and getEasersWithId find
                // these by the "fade_" prefix.
                finalEaserId = easerId + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            } else {
                finalEaserId = easerId;
                if (folderEasers.containsKey(easerId)) {
                    ValueEaserInstance<?> oldEaser = folderEasers.get(easerId);
                    // The old task is cancelled directly rather than through stop, so it does not
                    // remove the folder while the new easer is being added.
                    if (oldEaser.updateTask != null && !oldEaser.updateTask.isCancelled()) {
                        // cancel(false) does not interrupt a running step, so the old consumer may
                        // still be called once while the new easer starts.
                        oldEaser.updateTask.cancel(false);
                    }
                    // If a running step later stops the old easer, removeValueEaser removes only
                    // that instance and leaves the new entry in place.
                    folderEasers.remove(easerId);
                }
            }
            ValueEaserInstance<T> easer = new ValueEaserInstance<>(folder, finalEaserId, currentValue, targetValue, duration, unit, valueUpdater, easingFunction);
            folderEasers.put(finalEaserId, easer);
            return new ValueEaserHandle(folder, finalEaserId);
        }
    }

    /**
     * Linear easing, and an easer already under the same id is replaced.
     */
    public static <T extends Number> ValueEaserHandle easeValue(String folder, String easerId, T currentValue, T targetValue, 
                                                              long duration, TimeUnit unit, Consumer<T> valueUpdater) {
        return easeValue(folder, easerId, currentValue, targetValue, duration, unit, valueUpdater, Easing.LINEAR, false);
    }

    public static <T extends Number> ValueEaserHandle easeValue(String folder, String easerId, T currentValue, T targetValue, 
                                                              long duration, TimeUnit unit, Consumer<T> valueUpdater, EasingFunction easingFunction) {
        return easeValue(folder, easerId, currentValue, targetValue, duration, unit, valueUpdater, easingFunction, false);
    }

    /**
     * Easer for a Float value with tick-based duration (one tick is 50 ms)
     */
    public static ValueEaserHandle easeValueTick(String folder, String easerId, float currentValue, float targetValue, 
                                               int ticks, Consumer<Float> valueUpdater, boolean allowDuplicates) {
        // Each tick is 50 ms, so 20 ticks is 1000 ms. The float arguments box to Float, so
        // interpolate takes its Float branch.
        return easeValue(folder, easerId, currentValue, targetValue, ticks * 50L, TimeUnit.MILLISECONDS, valueUpdater, allowDuplicates);
    }

    public static ValueEaserHandle easeValueTick(String folder, String easerId, float currentValue, float targetValue, 
                                               int ticks, Consumer<Float> valueUpdater, EasingFunction easingFunction, boolean allowDuplicates) {
        return easeValue(folder, easerId, currentValue, targetValue, ticks * 50L, TimeUnit.MILLISECONDS, valueUpdater, easingFunction, allowDuplicates);
    }

    public static ValueEaserHandle easeValueTick(String folder, String easerId, float currentValue, float targetValue, 
                                               int ticks, Consumer<Float> valueUpdater) {
        return easeValue(folder, easerId, currentValue, targetValue, ticks * 50L, TimeUnit.MILLISECONDS, valueUpdater, false);
    }

    public static ValueEaserHandle easeValueTick(String folder, String easerId, float currentValue, float targetValue, 
                                               int ticks, Consumer<Float> valueUpdater, EasingFunction easingFunction) {
        return easeValue(folder, easerId, currentValue, targetValue, ticks * 50L, TimeUnit.MILLISECONDS, valueUpdater, easingFunction, false);
    }

    /**
     * Easer for an entity value with tick-based duration.
     * Uses the entity's UUID as the folder name.
     */
    public static ValueEaserHandle easeEntityValue(Entity entity, String easerId, float currentValue, float targetValue, 
                                                 int ticks, Consumer<Float> valueUpdater, boolean allowDuplicates) {
        // getStringUUID gives each entity its own folder, so cancelAllEasersInFolder with that
        // string stops all of that entity's easers.
        return easeValueTick(entity.getStringUUID(), easerId, currentValue, targetValue, ticks, valueUpdater, allowDuplicates);
    }

    public static ValueEaserHandle easeEntityValue(Entity entity, String easerId, float currentValue, float targetValue, 
                                                 int ticks, Consumer<Float> valueUpdater, EasingFunction easingFunction, boolean allowDuplicates) {
        return easeValueTick(entity.getStringUUID(), easerId, currentValue, targetValue, ticks, valueUpdater, easingFunction, allowDuplicates);
    }

    public static ValueEaserHandle easeEntityValue(Entity entity, String easerId, float currentValue, float targetValue, 
                                                 int ticks, Consumer<Float> valueUpdater) {
        return easeValueTick(entity.getStringUUID(), easerId, currentValue, targetValue, ticks, valueUpdater, false);
    }

    public static ValueEaserHandle easeEntityValue(Entity entity, String easerId, float currentValue, float targetValue, 
                                                 int ticks, Consumer<Float> valueUpdater, EasingFunction easingFunction) {
        return easeValueTick(entity.getStringUUID(), easerId, currentValue, targetValue, ticks, valueUpdater, easingFunction, false);
    }

    /**
     * Returns true only when an easer was registered under this exact id; suffixed duplicates need
     * their full id or cancelAllEasersWithId.
     */
    public static boolean cancelEaser(String folder, String exactEaserId) {
        synchronized (getFolderLock(folder)) {
            Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
            if (folderEasers != null) {
                ValueEaserInstance<?> easer = folderEasers.get(exactEaserId);
                if (easer != null) {
                    // stop already removes the entry and may drop the folder; the
                    // following removals only repeat that work harmlessly.
                    easer.stop();
                    folderEasers.remove(exactEaserId);
                    if (folderEasers.isEmpty()) {
                        valueEasersByFolder.remove(folder);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns how many easers were stopped. A key matches if it is the id or the id followed by
     * "_", so an id created as "fade_in" is also counted under "fade".
     */
    public static int cancelAllEasersWithId(String folder, String easerId) {
        synchronized (getFolderLock(folder)) {
            Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
            if (folderEasers != null) {
                int cancelledCount = 0;
                // Collect matching keys first, then stop them
                List<String> easersToRemove = new ArrayList<>();
                for (String key : folderEasers.keySet()) {
                    if (key.equals(easerId) || key.startsWith(easerId + "_")) {
                        easersToRemove.add(key);
                    }
                }
                for (String easerKey : easersToRemove) {
                    ValueEaserInstance<?> easer = folderEasers.get(easerKey);
                    if (easer != null) {
                        easer.stop();
                        folderEasers.remove(easerKey);
                        cancelledCount++;
                    }
                }
                if (folderEasers.isEmpty()) {
                    valueEasersByFolder.remove(folder);
                }
                return cancelledCount;
            }
            return 0;
        }
    }

    public static void cancelAllEasersInFolder(String folder) {
        synchronized (getFolderLock(folder)) {
            Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
            if (folderEasers != null) {
                // The folder map is a ConcurrentHashMap, so iterating its values while stop
                // removes entries does not throw.
                for (ValueEaserInstance<?> easer : folderEasers.values()) {
                    easer.stop();
                }
                // stop may already have removed the folder once it emptied; clearing and removing
                // again changes nothing in that case.
                folderEasers.clear();
                valueEasersByFolder.remove(folder);
            }
        }
    }

    public static void cancelAllEasers() {
        // Snapshot the folder names before cancelling
        Set<String> folders = new HashSet<>(valueEasersByFolder.keySet());
        for (String folder : folders) {
            cancelAllEasersInFolder(folder);
        }
    }

    private static void removeValueEaser(String folder, String easerId, ValueEaserInstance<?> easer) {
        synchronized (getFolderLock(folder)) {
            Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
            if (folderEasers != null) {
                // Removes the entry only while it is still this instance, so a stopping easer
                // never takes out a newer easer that replaced it under the same id.
                folderEasers.remove(easerId, easer);
                if (folderEasers.isEmpty()) {
                    valueEasersByFolder.remove(folder);
                }
            }
        }
    }

    public static boolean hasEaser(String folder, String exactEaserId) {
        // Reads without the folder lock, so the answer reflects one moment and a running step may
        // change it right after.
        Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        return folderEasers != null && folderEasers.containsKey(exactEaserId);
    }

    public static boolean hasEasersWithId(String folder, String easerId) {
        return !getEasersWithId(folder, easerId).isEmpty();
    }

    public static Set<String> getEasersInFolder(String folder) {
        Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        // Returns a copy of the ids, or an immutable empty set when the folder has none.
        return folderEasers != null ? new HashSet<>(folderEasers.keySet()) : Collections.emptySet();
    }

    public static Set<String> getEasersWithId(String folder, String easerId) {
        synchronized (getFolderLock(folder)) {
            Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
            if (folderEasers != null) {
                // Builds a new set on each call; with no folder the immutable empty set is
                // returned instead.
                Set<String> matchingEasers = new HashSet<>();
                for (String key : folderEasers.keySet()) {
                    if (key.equals(easerId) || key.startsWith(easerId + "_")) {
                        matchingEasers.add(key);
                    }
                }
                return matchingEasers;
            }
            return Collections.emptySet();
        }
    }

    public static int getEaserCountWithId(String folder, String easerId) {
        return getEasersWithId(folder, easerId).size();
    }

    public static int getEaserCountInFolder(String folder) {
        Map<String, ValueEaserInstance<?>> folderEasers = valueEasersByFolder.get(folder);
        return folderEasers != null ? folderEasers.size() : 0;
    }

    public static int getTotalEaserCount() {
        // Sums each folder's size in turn, so under concurrent changes the total can mix different
        // moments.
        return valueEasersByFolder.values().stream().mapToInt(Map::size).sum();
    }

    public static void shutdown() {
        cancelAllEasers();
        // After this the executor accepts no new tasks, so a later easeValue throws
        // RejectedExecutionException when the constructor schedules its task.
        executor.shutdown();
    }
}
