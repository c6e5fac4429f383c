// Stand-in for Minecraft's net.minecraft.world.item.Rarity (the real game is not available here).
package net.minecraft.world.item;

/**
 * There is no COMMON, unlike Minecraft's Rarity.
 */
public enum Rarity { UNCOMMON, RARE, EPIC }
