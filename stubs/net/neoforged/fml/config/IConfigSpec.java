// Stand-in for NeoForge's net.neoforged.fml.config.IConfigSpec (the real loader is not available here).
package net.neoforged.fml.config;

/** A config specification a mod registers through ModContainer.registerConfig. */
public interface IConfigSpec {
    boolean isEmpty();
}
