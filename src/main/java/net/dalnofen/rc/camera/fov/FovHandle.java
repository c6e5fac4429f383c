/*
 * A self-registering FOV offset. The constructor adds the handle to the shared
 * FovUtils.FOV_HANDLES list, whose values getFovOffset sums, and eases currentValue from 0 toward
 * goalValue over tick ticks. Once the goal is reached, loopBack starts a second ease back to 0,
 * and the handle then unregisters itself. Without loopBack the value stays at the goal until
 * remove or removeEase is called. removeEase replaces any running ease with one back to 0 that
 * uses its own duration and easing, and unregisters when the value reaches 0.
 */
package net.dalnofen.rc.camera.fov;

import java.util.Objects;

import net.dalnofen.rc.utils.ClientValueEaser;
import net.dalnofen.rc.utils.ClientValueEaserHandle;
import net.dalnofen.rc.utils.ValueEaser;

public class FovHandle {
    private final boolean loopBack;
    private final double goalValue;
    private final int tick;
    /**
     * Starts at 0, so the first ease begins from no offset.
     */
    private double currentValue = 0;
    private final ValueEaser.EasingFunction easing;
    private ClientValueEaserHandle easerHandle;

    public FovHandle(boolean loopBack, double goalValue, int tick, ValueEaser.EasingFunction easing) {
        this.loopBack = loopBack;
        this.goalValue = goalValue;
        this.easing = easing;
        this.tick = tick;
        this.easerHandle = this.makeHandle(false);
        FovUtils.FOV_HANDLES.add(this);
    }

    public void remove() {
        if (!Objects.isNull(easerHandle)) {
            easerHandle.cancel();
        }
        if (FovUtils.FOV_HANDLES.contains(this)) {
            FovUtils.FOV_HANDLES.remove(this);
        }
    }

    public void removeEase(int easeTick, ValueEaser.EasingFunction easingFunction) {
        if (!Objects.isNull(easerHandle)) {
            easerHandle.cancel();
        }
        // Starts from currentValue, so an interrupted ease returns to 0 from wherever it stopped.
        this.easerHandle = ClientValueEaser.easeValue("fov", "local", currentValue, 0d, easeTick, newValue -> {
            currentValue = newValue;
            if (currentValue == 0) {
                remove();
            }
        },
        easingFunction, true
        );
    }

    private void onEasingEnd(boolean isGoBack) {
        // True only when the return leg to 0 has just finished.
        if (isGoBack) {
            remove();
            return;
        }
        if (loopBack) {
            easerHandle = this.makeHandle(true);
        }
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public ClientValueEaserHandle getHandle() {
        return easerHandle;
    }

    private ClientValueEaserHandle makeHandle(boolean goBack) {
        double goalValue;
        // This local goalValue shadows the field, so the return leg aims at 0.
        if (goBack) goalValue = 0;
        else goalValue = this.goalValue;
        return ClientValueEaser.easeValue("fov", "local", currentValue, goalValue, tick, newValue -> {
            currentValue = newValue;
            if (currentValue == goalValue) onEasingEnd(goBack);
        }, easing, true
        );
    }
}
