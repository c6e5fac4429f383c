/*
 * Supplies default jump, dash and super-dash counts of 2, 1 and 1, which a subclass can override.
 */
package net.dalnofen.rc.stand.base;

/**
 * Base Stats
 * */

public class StandStats {

    // ===== Dash Parameters =====
    public int defaultJumpAmount() {
        return 2;
    }
    public int defaultDashAmount() {
        return 1;
    }
    public int defaultSuperDashAmount() {
        return 1;
    }
}
