// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (the real game is not available here).
package net.minecraft.world.damagesource;

/** A kind of damage: its message id (death messages) and the hunger exhaustion it causes. */
public record DamageType(String msgId, float exhaustion) {
}
