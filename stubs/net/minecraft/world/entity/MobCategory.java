// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory (the real game is not available here).
package net.minecraft.world.entity;

/**
 * Lacks the real enum's water and axolotl categories, so MISC has another ordinal.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
