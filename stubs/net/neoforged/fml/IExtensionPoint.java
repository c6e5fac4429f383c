// Stand-in for NeoForge's net.neoforged.fml.IExtensionPoint (the real loader is not available here).
package net.neoforged.fml;

/** Marker for objects a mod hands to the loader through ModContainer.registerExtensionPoint. */
public interface IExtensionPoint {
}
