// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions (the real game is not available here).
package net.minecraft.world.entity;

/**
 * No eye height is stored, unlike the real record.
 */
public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, false);
    }
}
