// Stand-in for NeoForge's net.neoforged.neoforge.common.NeoForge (the real loader is not available here).
package net.neoforged.neoforge.common;

import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: every event that is not an IModBusEvent is posted here. */
    public static final IEventBus EVENT_BUS = new EventBus("NeoForge.EVENT_BUS", false);

    private NeoForge() {
    }
}
