/*
 * Keeps the shared static history of buffered attack inputs, newest first. The live list is
 * returned, so callers change it directly.
 */
package net.dalnofen.rc.keys.combat;

import java.util.ArrayList;
import java.util.List;

public class BufferOutput {
    private static final List<AttackInput> ATTACK_INPUTS_HISTORIC = new ArrayList<>();

    public static void resetBuffer() {
        ATTACK_INPUTS_HISTORIC.clear();
    }

    public static List<AttackInput> getHistoricInputs() {
        return ATTACK_INPUTS_HISTORIC;
    }

}
