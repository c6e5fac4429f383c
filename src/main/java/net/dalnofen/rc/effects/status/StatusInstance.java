/*
 * Tracks one status application's remaining duration, amplifier and ticks elapsed since it was
 * applied or last refreshed. The manager calls tick once per server tick. The instance counts as
 * expired once the duration reaches zero or below.
 */
package net.dalnofen.rc.effects.status;

public class StatusInstance {
    private int duration;
    private int amplifier;
    private int elapsedTicks = 0;

    public StatusInstance(int duration) {
        this(duration, 0);
    }

    public StatusInstance(int duration, int amplifier) {
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public void setAmplifier(int amplifier) {
        this.amplifier = amplifier;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Resetting the elapsed count makes a refresh restart any elapsed-tick timing, such as a grace
     * period counted from the start.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        this.elapsedTicks = 0;
    }

    public void setElapsedTicks(int elapsedTicks) {
        this.elapsedTicks = elapsedTicks;
    }

    /**
     * Unlike setDuration, this keeps the elapsed count, so a grace period counted from the start
     * is not restarted.
     */
    public void extendDuration(int ticks) {
        this.duration += ticks;
    }

    public boolean isExpired() {
        return duration <= 0;
    }

    public int getElapsedTicks() {
        return elapsedTicks;
    }

    /**
     * Duration stops at zero while the elapsed count keeps rising; for example, a duration of 2
     * gives 1 and then 0 (expired) after two ticks, with the elapsed count at 2.
     */
    public void tick() {
        if (duration > 0) {
            duration--;
        }
        elapsedTicks++;
    }
}
