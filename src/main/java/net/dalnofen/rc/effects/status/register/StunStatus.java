/*
 * Runs a stun on a living entity. While the entity is stunned, each tick either ends the stun
 * after it has stayed on the ground long enough, or, during a knockdown, also fires a landing
 * callback and pushes the entity back toward where it was hit. Per-victim state lives in
 * ComboVictimData, whose grounded flag is refreshed at the end of every tick. Removing the last
 * stun linked to a causer through registerCauser also ends that causer's combo.
 */
package net.dalnofen.rc.effects.status.register;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.dalnofen.rc.actions.combat.entity_state.ComboVictimData;
import net.dalnofen.rc.effects.status.Status;
import net.dalnofen.rc.effects.status.StatusInstance;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.utils.EntityRunnable;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.PositionUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class StunStatus extends Status {

    public static final String ID = "stun";

    private static final double INVISIBLE_WALL_DISTANCE = 20.0;
    /**
     * Maps each stunned victim's UUID to its causer's UUID. Several victims can share one causer.
     */
    private static final Map<UUID, UUID> stunCausers = new ConcurrentHashMap<>();
    /**
     * Ground release is ignored until the elapsed count reaches this; elapsed is already 1 on the
     * first onTick because the instance ticks before the hook.
     */
    private static final int GROUND_RELEASE_GRACE = 7;
    /**
     * Consecutive grounded ticks needed before release; an airborne tick resets the count to zero.
     */
    private static final int GROUND_RELEASE_TICKS = 10;

    public static void registerCauser(Entity victim, Entity causer) {
        stunCausers.put(victim.getUUID(), causer.getUUID());
    }

    @Override
    public String getId() { return ID; }

    @Override
    public void onAdd(Entity entity, StatusInstance instance) {
        // Seeds the previous-tick grounded flag so the landing check on the first tick compares
        // against the state at the moment of the stun.
        ComboVictimData.setWasOnGround(entity, entity.onGround());
        // A stunned entity loses its own combo status.
        StatusManager.remove(entity, ModStatusesRegister.COMBO);

        SoundUtils.playSoundOnCoord(entity.level(), entity.blockPosition(), ModSounds.COMBO_START.get(), 0.1F, 1F);
    }

    @Override
    public void onTick(Entity entity, StatusInstance instance) {

        if(entity instanceof LivingEntity living) {

            loop(living, instance);
        } else
            return;
    }

    @Override
    public void onRemove(Entity entity) {
        PhotonUtils.emitParticle(PhotonParticleRegister.E_RECOVERY_ROUND, entity.level(), entity.position().add(0, 1, 0));
        ComboVictimData.cleanup(entity);
        SoundUtils.playSoundOnCoord(entity.level(), entity.blockPosition(), ModSounds.COMBO_DROP.get(), 0.1F, 1F);

        // End the causer's combo once none of its victims are still stunned
        UUID causerUUID = stunCausers.remove(entity.getUUID());
        // The containsValue check keeps the causer's combo while any other victim still maps to
        // it; the causer is looked up only in the victim's level.
        if (causerUUID != null && !stunCausers.containsValue(causerUUID) && !entity.level().isClientSide()) {
            if (entity.level() instanceof ServerLevel serverLevel) {
                Entity causer = serverLevel.getEntity(causerUUID);
                if (causer != null)
                    StatusManager.remove(causer, ModStatusesRegister.COMBO);
            }
        }
    }

    /**
     * The grounded flag is stored after the branch, so during the branch wasOnGround still means
     * the previous tick's state.
     */
    private void loop(LivingEntity entity, StatusInstance instance) {
        if(ComboVictimData.isInKnockdown(entity))
            knockdownLoop(entity, instance);
        else
            checkGroundRelease(entity, instance);

        ComboVictimData.setWasOnGround(entity, entity.onGround());
    }

    private void checkGroundRelease(LivingEntity entity, StatusInstance instance) {
        if (instance.getElapsedTicks() < GROUND_RELEASE_GRACE)
            return;

        if (entity.onGround()) {
            int count = ComboVictimData.getStunGroundTicks(entity) + 1;
            ComboVictimData.setStunGroundTicks(entity, count);

            // Example for an entity that stays grounded from the start: counting begins at elapsed
            // tick 7 and reaches 10 at tick 16. At that point the duration is set to 0, and
            // StatusManager.tick removes the stun on the same tick.
            if (count >= GROUND_RELEASE_TICKS && ComboVictimData.wasOnGround(entity))
                instance.setDuration(0);
        } else {
            ComboVictimData.setStunGroundTicks(entity, 0);
        }
    }

    /**
     * True only on the tick when the entity goes from airborne last tick to grounded now.
     */
    private boolean hasTouchedFloorOnce(LivingEntity entity) {
        return !ComboVictimData.wasOnGround(entity) && entity.onGround();
    }

    private void knockdownLoop(LivingEntity entity, StatusInstance instance) {
        // A sliding knockdown skips ground release, so it ends only when its duration runs out or
        // it is removed.
        if(!ComboVictimData.isSlidingKnockdown(entity))
            checkGroundRelease(entity, instance);

        EntityRunnable onGroundTouch = ComboVictimData.getOnGroundTouch(entity);
        if(hasTouchedFloorOnce(entity) && !Objects.isNull(onGroundTouch))
            onGroundTouch.run(entity);

        checkForBounce(entity);
    }

    // Pushes the entity back toward the hit location once it strays too far horizontally
    private void checkForBounce(LivingEntity entity) {
        Vec3 hitLocation = ComboVictimData.getHitLocation(entity);
        // The hit location is flattened to the entity's own height, so only horizontal distance is
        // compared against the 20-block limit.
        hitLocation = new Vec3(hitLocation.x(), entity.getY(), hitLocation.z());
        Vec3 pos = entity.position();

        if(PositionUtils.isVec3InRange(hitLocation, pos, INVISIBLE_WALL_DISTANCE))
            return;

        Vec2 rotation = VecUtils.getRotationBetween(hitLocation, pos);

        // Adding 180 to the first rotation component reverses the direction from the hit location,
        // and the second component is zeroed.
        rotation = new Vec2(rotation.x + 180F, 0);

        // A bounce knockdown uses a much stronger push than the default motion.
        Vec3 pushBackMotion = ComboVictimData.isBounceKnockdown(entity) ? new Vec3(0, 10, 10) : new Vec3(0, 0.4, 0.6);
        MotionUtils.applyMotion(entity, pushBackMotion, rotation);
        PhotonUtils.emitParticle(PhotonParticleRegister.W_IMPACT_ROUND_CLOUD, entity.level(), entity.position(), rotation.x, 90F);
    }
}
