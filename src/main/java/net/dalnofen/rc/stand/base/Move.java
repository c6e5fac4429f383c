/*
 * Base for stand attacks. play registers the move as its owner's single current move in a static
 * map, first clearing the previous move's schedules, and marks the owner as attacking. Timed steps
 * go through scheduleAction and key queries through queryKey. Both are recorded per instance, so
 * resetAllSchedules, reached from cancel or from a replacing play, drops them together. Static
 * helpers let other code cancel or look up an entity's current move and deliver key-query replies.
 * The knockdown camera helpers send packets to the players involved, and the matching client
 * methods apply and undo the free camera.
 */
package net.dalnofen.rc.stand.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.actions.combat.lock.CameraLockState;
import net.dalnofen.rc.camera.CameraUtils;
import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.EasingType;
import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.networking.NetworkUtils;
import net.dalnofen.rc.networking.combat.ResetBufferPacket;
import net.dalnofen.rc.networking.stand.CancelKnockdownCamPacket;
import net.dalnofen.rc.networking.stand.KnockdownCameraPrePacket;
import net.dalnofen.rc.networking.stand.keyquery.QueryKeyPacket;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.utils.EntityUtils;
import net.dalnofen.rc.utils.GeckolibUtils;
import net.dalnofen.rc.utils.MotionUtils;
import net.dalnofen.rc.utils.ScheduleHandle;
import net.dalnofen.rc.utils.ScheduleUtils;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public abstract class Move {

    protected final Entity owner;

    public Move (Entity owner) {
        this.owner = owner;
    }

    // == Execution controls ==
    public void play() {
        // A move blocked by ComboData.disabledHit leaves everything as it was: the previous move
        // keeps running and nothing is registered.
        if (ComboData.disabledHit(owner)) return;
        // Only the old move's schedules and key queries are dropped here. Its cancel is not
        // called, so no buffer-reset packet is sent, and the attacking flag is set to true again
        // just below.
        resetCurrentMove();
        current_moves.put(owner, this);
        ComboData.setAttacking(owner, true);
    }

    /** Reset the current move and cancel all schedules if current move exist. */
    private void resetCurrentMove() {
        if (current_moves.containsKey(owner)) {
            Move old = current_moves.get(owner);
            if (!Objects.isNull(old)) {
                old.resetAllSchedules();
            }
            current_moves.remove(owner);
        }
    }
    public void cancel() {
        // The buffer-reset packet goes only to a ServerPlayer owner that lacks the COMBO status.
        // The attacking flag and schedules are reset in every case, but the map entry stays.
        if (!StatusManager.has(owner, ModStatusesRegister.COMBO))
            if (owner instanceof ServerPlayer sp) {
                NetworkUtils.sendDataToClient(sp, new ResetBufferPacket());
            }
        ComboData.setAttacking(owner, false);
        resetAllSchedules();
    }
    protected void playAnimation(String animationName) {
        GeckolibUtils.animateEntity(UserStandData.getStandEntity(owner), animationName);
    }

    /** Enable or Disable rotation with user's rotation */
    protected void enableOwnerRotation(boolean enabled) {
        StandEntity standEntity = UserStandData.getStandEntity(owner);
        if (standEntity != null) {
            standEntity.setRotateWithOwner(enabled);
        }
    }

    /** Cancel and remove the entity's current move */
    public static void cancelCurrentMove(Entity entity) {
        // Unlike cancel, this also removes the entry from current_moves, so getCurrentMove returns
        // null afterwards.
        if (!current_moves.containsKey(entity)) return;
        Move move = current_moves.get(entity);
        if (!Objects.isNull(move)) {
            move.cancel();
        }
        current_moves.remove(entity);
    }
    /**
     * Returns null when the entity has no registered move.
     */
    public static Move getCurrentMove(Entity entity) {
        return current_moves.get(entity);
    }
    private static void removeCurrentMove(Entity entity) {
        if (!current_moves.containsKey(entity)) return;
        Move move = current_moves.get(entity);
        if (!Objects.isNull(move)) {
            move.cancel();
        }
        current_moves.remove(entity);
    }

    // == Attack Schedules ==
    protected void resetAllSchedules() {
        // Every handle made by scheduleAction, including key-query timeouts, is cancelled and the
        // list emptied, so no earlier step of this move fires later.
        for (ScheduleHandle scheduleHandle : scheduleHandles) {
            if (!Objects.isNull(scheduleHandle)) {
                scheduleHandle.cancel();
            }
        }
        scheduleHandles.clear();
        // A key query still waiting for its reply goes with the move, so a late reply finds no
        // callback.
        keyQueryIds.forEach(pendingKeyQueries::remove);
        keyQueryIds.clear();
    }

    /** Schedule an action for the owner entity (Schedule will auto-stop when the move is cancelled or replaced) */
    protected ScheduleHandle scheduleAction(int tick, Runnable runnable) {
        // On a ServerLevel the step is handed to the server's execute, so it runs through the
        // server's task queue; on any other level it runs directly when the schedule fires.
        Runnable wrapped = () -> {
            Level level = owner.level();
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.getServer().execute(runnable);
            } else {
                runnable.run();
            }
        };
        ScheduleHandle scheduleHandle = ScheduleUtils.scheduleEntity(owner, "move_attack_Schedule", tick, wrapped, true);
        // Recording the handle is what lets resetAllSchedules stop this step when the move is
        // cancelled or replaced.
        scheduleHandles.add(scheduleHandle);
        return scheduleHandle;
    }

    /** Get a position adjusted to owner rotation. */
    protected Vec3 getRelativeOwnerPos(double x, double y, double z, boolean pitchRelative) {
        // Pitch stays 0 unless asked for, so by default offsets turn only with the owner's yaw and
        // stay level.
        float pitch = 0;
        if (pitchRelative) pitch = owner.getXRot();
        Vec3 pos = owner.position();
        Vec3 off = new Vec3(x, y, z);
        Vec2 rot = new Vec2(owner.getYRot(), pitch);
        off = VecUtils.rotateVec3(off, rot);
        return pos.add(off);
    }

    /** Get a position adjusted to owner rotation. (without pitch) */
    protected Vec3 getRelativeOwnerPos(double x, double y, double z) {
        return getRelativeOwnerPos(x, y, z, false);
    }

    // == HIT EVENT ZONE ==
    protected void onHit(Entity victim) {}
    protected void onHitKnockdown(Entity victim) {}

    /**
     * Generic particle-based effects based on victim
     * <p> uses photon particles
     * */
    protected void playVictimParticle(Entity victim, ResourceLocation particle, double offset_z) {
        playVictimParticle(victim, owner, particle, offset_z);
    }
    public static void playVictimParticle(Entity victim, Entity owner, ResourceLocation particle, double offset_z) {
        Vec2 rot = VecUtils.getRotationBetween(victim.position(), owner.position());
        // Pitch is zeroed so the offset turns only horizontally. The particle sits 1 block above
        // the victim's position and is moved offset_z along the horizontal direction that
        // VecUtils.getRotationBetween gives for the victim and owner positions.
        rot = new Vec2(rot.x, 0);

        Vec3 offset = new Vec3(0, 1, offset_z);
        offset = VecUtils.rotateVec3(offset, rot);
        Vec3 finalOffset = offset.add(victim.position());

        PhotonUtils.emitParticle(particle, victim.level(), finalOffset);
    }

    /**
     * Apply motion to the owner relative to its yaw
     * */
    protected void ownerMotion(double x, double y, double z) {
        // Motion is given on yaw-relative axes with pitch fixed at 0, so the owner looking up or
        // down never tilts the push.
        MotionUtils.applyMotion(owner, new Vec3(x, y, z), new Vec2(owner.getYRot(), 0));
    }

    // Lightweight async “one-shot status query” helper used in moves logic

    /** Pending queries: UUID -> callback(isDown) */
    private static final Map<UUID, Consumer<Boolean>> pendingKeyQueries = new ConcurrentHashMap<>();

    protected void queryKey(ServerPlayer player,
                            QueryKeyPacket.KeyTarget key,
                            Consumer<Boolean> callback)
    {
        // Each query gets its own random id, so several queries can wait at once and each reply
        // reaches only its own callback.
        UUID id = UUID.randomUUID();
        pendingKeyQueries.put(id, callback);
        // Tracking the id per move lets resetAllSchedules drop the callback. The 20-tick timeout
        // scheduled next is itself a move schedule and is cancelled with the move as well.
        keyQueryIds.add(id);

        // Timeout to avoid bloating
        scheduleAction(20, () -> pendingKeyQueries.remove(id));

        // The packet is sent only after the callback is stored, so a reply cannot arrive before
        // its entry exists.
        NetworkUtils.sendDataToClient(player,
            new QueryKeyPacket(id, key));
    }

    public static void resolveKeyQuery(UUID id, boolean held) {
        // Removing before calling makes each callback fire at most once. Replies that come after
        // the timeout, after a move reset, or with an unknown id find nothing and are ignored.
        Consumer<Boolean> cb = pendingKeyQueries.remove(id);
        if (cb != null) cb.accept(held);
    }

    // == CAMERA STUFF ZONE ==
    private static final String knockdownCameraCancel = "knockdownCameraCancel";
    private void knockdownCameraPre(Entity entity, double x, double y, double z, float rotx, float roty) {
        // The camera position is relative to the owner's yaw, not to the victim, and ignores
        // pitch.
        Vec3 pos = getRelativeOwnerPos(x, y, z);
        // The rotation pairs roty with rotx offset by the owner's yaw; for knockdownCamera5h, with
        // the owner at yaw 90, this gives Vec2(-10, 70).
        Vec2 rot = new Vec2(roty, rotx + owner.getYRot());

        KnockdownCameraPrePacket packet = new KnockdownCameraPrePacket(pos, rot);

        List<Player> players = new ArrayList<>();
        if (entity instanceof ServerPlayer player) players.add(player);
        if (owner instanceof ServerPlayer player) players.add(player);
        // If neither the victim nor the owner is a ServerPlayer, the method returns before
        // emitting the particles too.
        if (players.isEmpty()) return;

        // Send to all players
        for (Player player : players) {
            // The cast holds because only ServerPlayer instances were added to the list above.
            NetworkUtils.sendDataToClient((ServerPlayer) player, packet);
            // This reset is scheduled directly with ScheduleUtils instead of through
            // scheduleAction, so cancelling the move does not stop it and the camera is still
            // released 10 ticks later.
            ScheduleUtils.scheduleEntity(player, knockdownCameraCancel, 10, () -> cancelKnockdownCam(player), false);
            ShakeProcedure.shakeProcedure(player, 2d, 0.5, 0d, 0, 0, 20);
        }

        // Two text particles are emitted at fixed victim-relative offsets.
        PhotonUtils.emitParticle(PhotonParticleRegister.TEXT_C_0, entity.level(), EntityUtils.getRelativePos(entity, new Vec3(-1.5, 0.5, -2)));
        PhotonUtils.emitParticle(PhotonParticleRegister.TEXT_C_0, entity.level(), EntityUtils.getRelativePos(entity, new Vec3(1.7, 2.5, 1.7)));
    }
    private static void cancelKnockdownCam(Player player) {
        NetworkUtils.sendDataToClient((ServerPlayer) player, new CancelKnockdownCamPacket());
    }
    public static void knockdownCameraPreClient(KnockdownCameraPrePacket packet) {
        // Client side: the lock is disabled and the camera switched to free mode before the
        // packet's position and rotation are applied.
        CameraLockState.disableLock(true);
        CameraUtils.setMode(CameraMode.FREE.get());
        CameraUtils.setEasing(EasingType.LINEAR, 0);
        CameraUtils.setPosition(packet.pos());
        CameraUtils.setRotation(packet.rot());
    }
    public static void cancelKnockdownCamClient() {
        // Undoes knockdownCameraPreClient: the lock is re-enabled and the camera overrides are
        // cleared.
        CameraLockState.disableLock(false);
        CameraUtils.clear(true);
    }
    protected void knockdownCamera5h(Entity entity) {
        // Each variant fixes only an owner-relative offset and a rotation; the 10-tick release and
        // the shake are the same for all three.
        knockdownCameraPre(entity, -1.5, 1, -1, -20, -10);
    }
    protected void knockdownCameraj5h(Entity entity) {
        knockdownCameraPre(entity, -2, 2, 0.4, -60, 30);
    }
    protected void knockdownCamera2h(Entity entity) {
        knockdownCameraPre(entity, -2.5, 0.5, 0, -45, -30);
    }

    // == Parameters ==
    private List<ScheduleHandle> scheduleHandles = new ArrayList<>();
    /**
     * Ids of this move's unanswered key queries, used only to purge them from pendingKeyQueries on
     * reset.
     */
    private final List<UUID> keyQueryIds = new ArrayList<>();
    /**
     * Holds at most one move per entity: play replaces the entry and cancelCurrentMove removes it.
     */
    private static final HashMap<Entity, Move> current_moves = new HashMap<>();
}
