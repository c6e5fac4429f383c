// Stand-in for NeoForge's net.neoforged.bus.api.EventPriority (the real event bus is not available here).
package net.neoforged.bus.api;

/** Listener order on post: HIGHEST first, LOWEST last (declaration order). */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
