/*
 * Runs a dash state on an entity: when added to a player it swaps creative-style flight for
 * gliding, shakes the camera and switches the stand aura back on. Each server tick it aims the
 * aura and wind particles from the entity's rotation, emits trail and ground friction particles,
 * advances a running SuperDash move and pushes the entity along its facing. For players it also
 * shakes nearby players, each at most once per cooldown window, and removes itself as soon as the
 * player stops gliding. Removal cancels a running SuperDash move and turns the aura off. On the
 * client a lazily created helper holds FOV handles, one camera shake and two loop sounds until
 * client removal tears them down.
 */
package net.dalnofen.rc.effects.status.register;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.dalnofen.rc.camera.fov.FovHandle;
import net.dalnofen.rc.camera.shake.ClientShakeProcedure;
import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.camera.shake.ShakeVariables;
import net.dalnofen.rc.effects.status.Status;
import net.dalnofen.rc.effects.status.StatusInstance;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.particle.photon.PhotonParticle;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.particle.photon.aura.AuraManager;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.base.moves.SuperDash;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.BlockUtils;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.PlayerUtils;
import net.dalnofen.rc.utils.ScheduleUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.dalnofen.rc.utils.SuperDashLoopSound;
import net.dalnofen.rc.utils.ValueEaser;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class SuperDashStatus extends Status {

    public static final String ID = "super_dash";
    /**
     * Passed with the inverted rotation to VecUtils.rotToVec3 to build the offset vector that
     * positions the aura particle and the per-tick trail particle.
     */
    private static final float OFFSET = 3F;
    /**
     * Schedule folder for the drive-by cooldown tasks; each task id inside it is a target player's
     * UUID string.
     */
    private static final String DRIVE_BY_FOLDER = "superdash_driveby";
    /**
     * Radius handed to PlayerUtils.getPlayersInRadius around the dasher's position.
     */
    private static final int DRIVE_BY_RADIUS = 10;
    /**
     * Length of the no-op task that marks a target as recently shaken, passed to
     * scheduleActionTick.
     */
    private static final int DRIVE_BY_COOLDOWN = 20;

    /**
     * Holds a ClientOnly instance behind an Object type and is cast at each use; created on the
     * first onClientTick and reset to null by onClientRemove so the next dash builds a fresh
     * helper.
     */
    private Object clientData; // client only

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void onAdd(Entity entity, StatusInstance instance) {
        // Only players get these start effects; other entities get nothing here but still take
        // particles and motion in onTick.
        if (entity instanceof Player player) {

            // Flying is cleared and synced with onUpdateAbilities before startFallFlying; onTick
            // ends the status the moment isFallFlying turns false.
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
            player.startFallFlying();

            ShakeProcedure.shakeProcedure(player, 2d, 1.4d, 0d, 0, 0, 10);


            // set particle effects
            AuraManager.disableStandAura(player);
            // Disabling first clears any aura already shown, so the aura is re-enabled from a
            // reset state with the flag set to true.
            AuraManager.enableStandAura(player,true);
        }
    }

    @Override
    public void onTick(Entity entity, StatusInstance instance) {
        if (entity instanceof LivingEntity living) {

            // Runs for every living entity; it returns early without effects when the aura lacks
            // either particle.
            rotateParticle(entity);


            if (Move.getCurrentMove(entity) instanceof SuperDash move)
                move.effectTick();

            // applyMotion itself stops pushing once 20 or fewer ticks of duration remain.
            if (StatusManager.has(entity, ModStatusesRegister.SUPER_DASH))
                applyMotion(living, instance);

            if (entity instanceof Player player) {

                // Runs every tick of the dash; the per-target cooldown inside driveByNearby keeps
                // a passing player from being shaken each tick.
                driveByNearby(player);

                // End the dash once the player stops gliding
                if (!player.isFallFlying())
                    StatusManager.remove(entity, ModStatusesRegister.SUPER_DASH);


            }
        }
    }


    /**
     * Fetches both aura particles and the stand's dash trail particle, and when both aura
     * particles exist, positions and rotates them from the entity's rotation, emits the trail
     * particle at the same offset point, then adds the ground friction particle.
     */
    private void rotateParticle(Entity entity) {
        PhotonParticle particle = AuraManager.getAura(entity).getParticleAura();
        PhotonParticle windParticle = AuraManager.getAura(entity).getWindParticles();

        ResourceLocation particleTickResource = UserStandData.getStand(entity).getAura().getSuperDashTickParticle();


        if (Objects.isNull(particle) || Objects.isNull(windParticle))
            return;


        // The same offset vector moves the aura particle and places the trail particle, so both
        // stay together as the entity turns.
        Vec3 offset =  VecUtils.rotToVec3(VecUtils.invertVec2(entity.getRotationVector()), OFFSET);

        particle.offset((float) offset.x(), (float) offset.y(), (float) offset.z());
        // The aura takes yaw + 180 and the wind keeps raw yaw, both with pitch + 90; an entity at
        // yaw 30, pitch -10 gives the aura (210, 80) and the wind (30, 80).
        particle.rotation(entity.getYRot() + 180, entity.getXRot() + 90);
        windParticle.rotation(entity.getYRot(), entity.getXRot() + 90);

        PhotonUtils.emitParticle(particleTickResource, entity.level(), entity.position().add(offset), entity.getYRot() + 180, entity.getXRot() + 90);

        frictionParticle(entity);
    }

    /**
     * Looks for the closest block below the entity's block position with a search value of 10 and
     * emits a friction particle one block above it; if no block is returned nothing is emitted.
     */
    private void frictionParticle(Entity entity) {
        Level level = entity.level();
        BlockPos frictionBlock = BlockUtils.getClosestBlockBelow(
                level,
                VecUtils.vec3ToBlockPos(entity.position()),
                10,
                true
        );

        if (Objects.isNull(frictionBlock))
            return;

        // Any non-empty fluid state counts, so waterlogged blocks and lava pick the water variant
        // as well.
        boolean isFluid = !level.getBlockState(frictionBlock).getFluidState().isEmpty();
        ResourceLocation particle = PhotonParticleRegister.W_FRICTION;

        if (isFluid)
            particle = PhotonParticleRegister.W_FRICTION_WATER;

        // Yaw follows the entity while pitch is fixed at 0, whatever the entity's up or down look.
        PhotonUtils.emitParticle(
                particle,
                level,
                VecUtils.blockPosToVec3(frictionBlock).add(0, 1, 0),
                entity.getYRot(),
                0
        );
    }

    /**
     * Gives a player passed by the dasher the drive sound at volume 0.1 and a camera shake with
     * smaller leading values than the one in onAdd but the same trailing 0, 0, 10.
     */
    private void applyDriveByShake(Player player) {
        SoundUtils.playSoundPlayer(
                player,
                ModSounds.SUPERDASH_DRIVE.get(),
                SoundSource.NEUTRAL,
                .1F,
                1F
        );

        ShakeProcedure.shakeProcedure(
                player,
                1d,
                1d,
                0.1d,
                0,
                0,
                10
        );
    }

    /**
     * Each nearby player other than the dasher is shaken once, then a no-op task keyed by that
     * player's UUID is scheduled for DRIVE_BY_COOLDOWN; while it exists hasTask is true and the
     * player is skipped. The key holds only the target, so two dashers near one target share that
     * target's cooldown.
     */
    private void driveByNearby(Player self) {
        Level level = self.level();
        List<Player> targets = PlayerUtils.getPlayersInRadius(level, self.position(), DRIVE_BY_RADIUS);

        for (Player target : targets) {
            // The dasher lies inside its own search radius and would otherwise shake itself.
            if (target == self) continue;

            String taskId = target.getStringUUID();

            if (!ScheduleUtils.hasTask(DRIVE_BY_FOLDER, taskId)) {
                applyDriveByShake(target);
                ScheduleUtils.scheduleActionTick(
                        DRIVE_BY_FOLDER,
                        taskId,
                        DRIVE_BY_COOLDOWN,
                        () -> {}
                );
            }
        }
    }

    @Override
    public void onRemove(Entity entity) {
        // Cancels only a SuperDash move, so removing the status leaves any other current move
        // running.
        if (Move.getCurrentMove(entity) instanceof SuperDash)
            Move.cancelCurrentMove(entity);

        AuraManager.disableStandAura(entity);
    }

    /**
     * Pushes only while getDuration() is above 20; speed scales with amplifier, so amplifier 5
     * gives a local vector (0, 0, 0.5) that MotionUtils applies along the entity's yaw and pitch.
     */
    private static void applyMotion(LivingEntity entity, StatusInstance instance) {
        if (instance.getDuration() <= 20)
            return;


        Vec3 motion = new Vec3(0, 0, 0.1 * instance.getAmplifier());
        Vec2 rot = new Vec2(entity.getYRot(), entity.getXRot());

        MotionUtils.applyMotion(entity, motion, rot);
    }

    /**
     * The helper is created on the first client tick after each removal, then every tick is
     * delegated to it.
     */
    @Override public void onClientTick(Player player) {
        if (clientData == null) clientData = new ClientOnly();
        ((ClientOnly) clientData).onClientTick(player);
    }

    /**
     * Teardown runs only if a helper exists, after which it is dropped so a later dash starts
     * clean.
     */
    @Override public void onClientRemove(Player player) {
        if (clientData != null) {
            ((ClientOnly) clientData).onClientRemove(player);
            clientData = null;
        }
    }

    /**
     * Client-side effects of one dash, kept alive tick by tick until onClientRemove undoes them.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientOnly {
        /**
         * Strength given to every FovHandle created in onClientTick.
         */
        private static final double FOV_ENC = 0.15D;
        /**
         * Gathers every handle added during the dash so removal can ease each one out.
         */
        private final List<FovHandle> listFov = new ArrayList<>();
        private ShakeVariables.CameraShake activeShake = null;
        private SuperDashLoopSound loopSound;
        private SuperDashLoopSound loopAmbSound;

        public void onClientTick(Player player) {
            // A new handle is added every client tick, so the list grows by one per tick for the
            // whole dash.
            listFov.add(new FovHandle(false, FOV_ENC, 1, ValueEaser.Easing.LINEAR));

            // A new shake starts only when none is tracked or the tracked one has left
            // CAMERASHAKE, so at most one dash shake per helper is active.
            if (activeShake == null || !ShakeVariables.CAMERASHAKE.contains(activeShake))
                activeShake = ClientShakeProcedure.shakeClientDirect(0.3d, 0.3d, 0.1d, 0, 2000000, 0);

            // Start the loop sound if not already playing
            if (loopSound == null || loopSound.isStopped()) {
                loopSound = new SuperDashLoopSound(ModSounds.SUPERDASH_LOOP.get(), player);
                Minecraft.getInstance().getSoundManager().play(loopSound);
            }

            // Same restart rule for the ambient loop.
            if (loopAmbSound == null || loopAmbSound.isStopped()) {
                loopAmbSound = new SuperDashLoopSound(ModSounds.SUPERDASH_LOOP_AMB.get(), player);
                Minecraft.getInstance().getSoundManager().play(loopAmbSound);
            }
        }

        public void onClientRemove(Player player) {
            // Remove FOV easing
            for (FovHandle fovHandle : this.listFov) {
                // Each handle eases out over 10 with EASE_OUT instead of vanishing at once;
                // clearing the list afterwards stops the same handles being eased again.
                fovHandle.removeEase(10, ValueEaser.Easing.EASE_OUT);
            }
            this.listFov.clear();

            // Cancel shake
            if (activeShake != null) {
                // Rewinds the shake's tick and leaves only an out phase of 2, so the long shake
                // stops shortly instead of running on; dropping the reference lets the next dash
                // start its own.
                activeShake.in = 0;
                activeShake.during = 0;
                activeShake.out = 2;
                activeShake.tick = 0;
                activeShake = null;
            }


            // Remove the loop sound
            loopAmbSound.remove();
            loopSound.remove();
            // Both references are cleared so the next onClientTick creates and plays fresh sounds.
            this.loopSound = null;
            this.loopAmbSound = null;
        }
    }
}
