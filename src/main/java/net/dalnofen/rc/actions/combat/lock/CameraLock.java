/*
 * Client-side target lock. lockAttempt toggles: if a lock exists it cancels it, otherwise it picks
 * the nearest living, non-stand entity crossed by the player's look ray within LOCK_RANGE and
 * stores that entity's id in the player's persistent data. onTick reads the id back each call,
 * ends the lock if the target is missing or dead, turns the player toward it and then, unless
 * CameraLockState disables it, places a free camera beside and behind the player so both are
 * framed. A stored id of 0 means no lock.
 */
package net.dalnofen.rc.actions.combat.lock;

import java.util.Comparator;
import java.util.Objects;

import net.dalnofen.rc.camera.CameraUtils;
import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.EasingType;
import net.dalnofen.rc.camera.fov.FovHandle;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.dalnofen.rc.utils.ClientSoundUtils;
import net.dalnofen.rc.utils.ValueEaser;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class CameraLock
{
	/**
	 * Used both as the length of the look ray and as the distance the search box is stretched
	 * along the look.
	 */
	private static final double LOCK_RANGE = 30;
	private static final String LOCK_ENTITY_NBT = "lock_entity_id";
	/**
	 * Distance the aim point is shifted, along a z vector rotated by the inverted player rotation,
	 * before the player looks at it; the SUPER_DASH status drops it to 0.
	 */
	private static final double LOCK_EASER = 10;
	private static final double CAM_DISTANCE_MULTIPLIER = 0.1d;
	private static final double CAM_Y_ZOOM_MULTIPLIER = 0.3d;
	/**
	 * Yaw offset range for the camera: it starts at CAM_ROT_START when the target is close and
	 * eases toward CAM_ROT_TARGET at CAM_ROT_EASE_RATE per block of flat distance.
	 */
	private static final float CAM_ROT_START = -68f;
	private static final float CAM_ROT_TARGET = -10f;
	private static final float CAM_ROT_EASE_RATE = 0.08f;
	private static final float CAM_PITCH_TILT_AMOUNT = 0.7f;

	public static void lockAttempt()
	{
		Player player = ClientPlayerUtils.getPlayer();
		ClientLevel level = CameraLock.getClientLevel();
		if (Objects.isNull(player) || Objects.isNull(level))
			return;
		
		// Calling again while locked cancels the lock instead of picking a new target.
		if (CameraLock.hasLockEntity())
		{
			CameraLock.clearLockEntity();
			return;
		}

		Vec3 eyePos = player.getEyePosition();
		Vec3 lookEnd = eyePos.add(player.getLookAngle().scale(LOCK_RANGE));

		// Candidates are the entities in the player's box stretched along the look and inflated by
		// 1. Each must have its box, inflated by 0.3, hit by the eye-to-lookEnd segment. The
		// nearest by squared distance wins, and none gives null, which lockEntity turns into the
		// fail sound.
		Entity target = level.getEntities(player, player.getBoundingBox().expandTowards(player.getLookAngle().scale(LOCK_RANGE)).inflate(1.0))
			.stream()
			.filter(e -> e instanceof LivingEntity && !(e instanceof StandEntity) && e.getBoundingBox().inflate(0.3).clip(eyePos, lookEnd).isPresent())
			.min(Comparator.comparingDouble(e -> e.distanceToSqr(player)))
			.orElse(null);
		
		CameraLock.lockEntity(target);
	}

	private static void fovEffect()
	{
		new FovHandle(true, 5d, 3, ValueEaser.Easing.EASE_OUT_BACK);
	}
	
	private static void lockEntity(Entity entity)
	{
		if (Objects.isNull(entity))
		{
			ClientSoundUtils.playSoundClient(ModSounds.LOCK_FAIL.get(), 0.1f, 1f);
			return;
		}
		ClientSoundUtils.playSoundClient(ModSounds.LOCK_SUCCESS.get(), 0.1f, 1f);
		CameraUtils.setEasing(EasingType.LINEAR, 0.05f);
		CameraLock.fovEffect();
		
		CameraLock.setLockEntityId(entity.getId());
	}
	
	private static ClientLevel getClientLevel()
	{
		return Minecraft.getInstance().level;
	}
	
	private static void setLockEntityId(int targetId)
	{
		// The lock lives in the player's persistent data tag, not in a field here, so every method
		// reads it back through the player.
		ClientPlayerUtils.getPlayer().getPersistentData().putInt(LOCK_ENTITY_NBT, targetId);
	}
	
	private static int getLockEntityId()
	{
		return ClientPlayerUtils.getPlayer().getPersistentData().getInt(LOCK_ENTITY_NBT);
	}
	
	private static boolean hasLockEntity()
	{
		// getInt yields 0 for a missing key, so an unset tag reads as no lock, as does any id of 0
		// or below.
		return CameraLock.getLockEntityId() > 0;
	}
	
	private static void clearLockEntity()
	{
		ClientSoundUtils.playSoundClient(ModSounds.LOCK_CANCEL.get(), 0.1f, 1f);
		CameraUtils.clear(true);
		CameraLock.fovEffect();
		// Resetting to 0 comes after the camera is cleared, and it is what makes hasLockEntity
		// false from then on.
		CameraLock.setLockEntityId(0);
	}
	
	private static Entity getEntityFromId(ClientLevel level, Integer id)
	{
		return level.getEntity(id);
	}
	
	@OnlyIn(Dist.CLIENT)
	public static void onTick()
	{
		Player player = ClientPlayerUtils.getPlayer();
		ClientLevel level = CameraLock.getClientLevel();
		
		if (Objects.isNull(player) || Objects.isNull(level)) return;
		if (!CameraLock.hasLockEntity()) return;

		Entity entity = CameraLock.getEntityFromId(level, CameraLock.getLockEntityId());
		// A target that left the client level or died ends the lock on the next call.
		if (Objects.isNull(entity) || !entity.isAlive())
		{
			CameraLock.clearLockEntity();
			return;
		}
		
		double easer = LOCK_EASER;
		if (StatusManager.has(player, ModStatusesRegister.SUPER_DASH))
		{
			easer = 0;
		}
		
		Vec3 targetPos = entity.position();
		Vec3 easerPos = VecUtils.rotateVec3(new Vec3(0, 0, easer), VecUtils.invertVec2(player.getRotationVector()));
		targetPos = VecUtils.add(targetPos, easerPos);
		// The target's eye height is added so the player aims at eye level and not at the feet.
		targetPos = VecUtils.add(targetPos, new Vec3(0, entity.getEyeHeight(), 0)); // Add target's eye pos	
		player.lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
		
		CameraLock.cameraTick(player, entity);
	}
	
	private static void cameraTick(Player player, Entity entity)
	{
		// While disabled, onTick still turns the player, but the camera is left as it is.
		if (CameraLockState.isLockDisabled()) return;

		float distance = entity.distanceTo(player);
		double yDiff = entity.getEyeY() - player.getEyeY();

		// Horizontal distance only (ignoring vertical) — used for the yaw offset
		double dx = entity.getX() - player.getX();
		double dz = entity.getZ() - player.getZ();
		double hDistFlat = Math.sqrt(dx * dx + dz * dz);

		// Height difference pushes the camera further away
		double yZoom = Math.abs(yDiff) * CAM_Y_ZOOM_MULTIPLIER;

		// Example: distance 10 and yDiff 2 give yZoom 0.6, lateral 4 + 1 + 0.6 = 5.6 and depth 1 +
		// 1 + 0.6 = 2.6.
		double lateral = 4 + distance * CAM_DISTANCE_MULTIPLIER + yZoom;
		double depth = 1 + distance * CAM_DISTANCE_MULTIPLIER + yZoom;

		// Camera height follows part of the height difference to the target
		double midMult = StatusManager.has(player, ModStatusesRegister.SUPER_DASH) ? 0.7 : 0.5;
		double midHeightOffset = yDiff * midMult;

		// The offset is built in player-local space, rotated by the player's yaw only, then moved
		// to the player's position. With yDiff 2 and no dash, the height is 1.8 + 1.0 = 2.8.
		Vec3 camOffset = new Vec3(-lateral, 1.8 + midHeightOffset, -depth);
		Vec2 rotOffset = new Vec2(player.getYRot(), 0f);
		camOffset = VecUtils.rotateVec3(camOffset, rotOffset);
		camOffset = VecUtils.add(camOffset, player.position());

		// Look at the true midpoint between player and entity eyes so the camera has an encompassing view
		Vec3 midPoint = new Vec3(
			(player.getX() + entity.getX()) / 2.0,
			(player.getEyeY() + entity.getEyeY()) / 2.0,
			(player.getZ() + entity.getZ()) / 2.0
		);
		Vec3 lookDir = midPoint.subtract(camOffset);
		double hDist = Math.sqrt(lookDir.x * lookDir.x + lookDir.z * lookDir.z);
		// The pitch comes from atan2 of the height over the flat distance, negated because in
		// Minecraft a negative pitch looks up.
		float pitchToMid = (float) -Math.toDegrees(Math.atan2(lookDir.y, hDist));

		// Full pitch to entity eye level from the camera's actual position
		Vec3 lookDirEnemy = entity.getEyePosition().subtract(camOffset);
		double hDistEnemy = Math.sqrt(lookDirEnemy.x * lookDirEnemy.x + lookDirEnemy.z * lookDirEnemy.z);
		float pitchToEnemy = (float) -Math.toDegrees(Math.atan2(lookDirEnemy.y, hDistEnemy));

		// Blend between midpoint and enemy based on CAM_PITCH_TILT_AMOUNT (0 = midpoint, 1 = enemy)
		pitchToMid += (pitchToEnemy - pitchToMid) * CAM_PITCH_TILT_AMOUNT;

		// Yaw offset eases from CAM_ROT_START toward CAM_ROT_TARGET as the horizontal distance grows
		float rotX = CAM_ROT_TARGET + (CAM_ROT_START - CAM_ROT_TARGET) * (float) Math.exp(-CAM_ROT_EASE_RATE * hDistFlat);
		// Example: a flat distance of 10 gives exp(-0.8) ≈ 0.449, so -10 + (-58 × 0.449) ≈ -36
		// degrees before the player yaw is added; at distance 0 the offset is -68.
		rotX += player.getYRot();
		Vec2 camRot = new Vec2(pitchToMid, rotX);

		CameraUtils.setMode(CameraMode.FREE.get());
		// avoidBlocks receives the wanted position and rotation, and its result becomes the camera
		// position.
		CameraUtils.setPosition(CameraUtils.avoidBlocks(CameraLock.getClientLevel(), camOffset, camRot));
		CameraUtils.setRotation(camRot);
	}

	/**
	 * An immediate re-aim at the target's position raised by the player's own eye height. Unlike
	 * onTick it applies no aim shift, does no alive check and leaves the camera alone.
	 */
	public static void instantRotate()
	{
		Player player = ClientPlayerUtils.getPlayer();
		ClientLevel level = CameraLock.getClientLevel();
		
		if (Objects.isNull(player) || Objects.isNull(level)) return;
		if (!CameraLock.hasLockEntity()) return;

		Entity entity = CameraLock.getEntityFromId(level, CameraLock.getLockEntityId());
		if (Objects.isNull(entity))
			return;
	
		Vec3 targetPos = entity.position();
		targetPos = VecUtils.add(targetPos, new Vec3(0, player.getEyeHeight(), 0));
		player.lookAt(EntityAnchorArgument.Anchor.EYES, targetPos);
	}
}
