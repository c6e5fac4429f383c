package net.dalnofen.rc.actions.combat.hitbox;

import net.dalnofen.rc.utils.MotionUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Immutable motion paired with a horizontal rotation; multiply returns a new instance rather than
 * changing this one.
 */
public class ComboMotion
{
	private final Vec3 motion;
	private final Vec2 rot;
	
	/**
	 * Same as
	 * <br>{@link ComboMotion#createMotionFromEntityYaw(Vec3, Entity)}
	 */
	public static ComboMotion createMotionFromEntityYaw(double x, double y, double z, Entity entityRot)
	{
		return createMotionFromEntityYaw(new Vec3(x, y, z), entityRot);
	}
	
	/**
	 * This will create the ComboMotion with a rotation (horizontal) based on a Vec3 motion.<br>
	 * The motion and rotation are later passed to {@link MotionUtils#applyMotion(Entity, Vec3, Vec2)}.
	 * @param motion The motion to apply
	 * @param entityRot The Entity whose yaw is taken as the horizontal rotation of the motion
	 * @return The ComboMotion created according to {@code entityRot} and {@code motion}
	 */
	public static ComboMotion createMotionFromEntityYaw(Vec3 motion, Entity entityRot)
	{
		// Only the yaw is captured and pitch is fixed at 0, so the motion turns with the entity's
		// facing but never tilts up or down; the yaw is read once, at creation.
		return new ComboMotion(motion, new Vec2(entityRot.getYRot(), 0f));
	}
	
	
	
	private ComboMotion(Vec3 motion, Vec2 rot)
	{
		this.motion = motion;
		this.rot = rot;
	}
	
	/**
	 * Multiply the motion by mult
	 * @param mult The multiplier to apply to the motion
	 * @return The new ComboMotion with the multiplied motion
	 */
	public ComboMotion multiply(float mult)
	{
		// The rotation is kept as is, so scaling changes only the strength, not the direction.
		return new ComboMotion(this.motion.scale(mult), this.rot);
	}
	
	public void applyMotion(Entity entity)
	{
		MotionUtils.applyMotion(entity, this.motion, this.rot);
	}
}
