// Stand-in for Minecraft's net.minecraft.world.InteractionHand (the real game is not available here).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
