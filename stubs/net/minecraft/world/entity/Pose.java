// Stand-in for Minecraft's net.minecraft.world.entity.Pose (the real game is not available here).
package net.minecraft.world.entity;

/**
 * Lacks several real poses, so DYING has another ordinal.
 */
public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, DYING }
