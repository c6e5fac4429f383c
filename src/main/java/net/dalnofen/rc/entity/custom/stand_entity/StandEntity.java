/*
 * Spawns and drives a companion entity that stays beside a stand user. summonEntity builds it,
 * links it to the owner and records its UUID in the owner's stand data, while unSummonEntity only
 * clears that link. Setting an owner copies the model, texture, glow texture and animation paths
 * of the owner's Stand into synced entity data, and the resource getters turn those paths into
 * ResourceLocations for rendering. Each tick, while an owner is set, followOwnerUpdate places the
 * entity next to the owner and turns it with the owner's yaw. The entity floats, cannot be pushed,
 * ignores most damage and plays GeckoLib animations from a single controller that loops idle or
 * swim and also accepts named triggered animations.
 */
package net.dalnofen.rc.entity.custom.stand_entity;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.entity.ModEntities;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.base.moves.StandSummon;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.Stand;
import net.dalnofen.rc.utils.MiscUtils;
import net.dalnofen.rc.utils.VecUtils;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class StandEntity extends AmbientCreature implements GeoEntity {

    /**
     * Owner link held only in memory; readAdditionalSaveData does not restore it, and tick skips
     * following while it is null.
     */
    protected Entity owner;

    // STATIC HELPERS

    public static StandEntity summonEntity(Entity owner) {
        // Returns null for entities that are not stand users, so callers must check the result.
        if (!UserStandData.isStandUser(owner)) return null;
        Level level = owner.level();

        StandEntity entity = new StandEntity(ModEntities.STAND_ENTITY.get(), level);
        // setOwner runs before addFreshEntity, so the render paths are already in the synced data
        // when the entity enters the level.
        entity.setOwner(owner);
        entity.setPos(owner.position());

        level.addFreshEntity(entity);

        // The UUID is stored so that unSummonEntity can later find this entity through
        // UserStandData.getStandEntity.
        UserStandData.setStandEntityUUID(owner, entity.getUUID());

        return entity;
    }

    /**
     * Only detaches the owner and does not discard the entity; afterwards tick stops following and
     * updateRender is no longer called. Returns null when no stand entity is found.
     */
    public static StandEntity unSummonEntity(Entity owner) {
        StandEntity standEntity = UserStandData.getStandEntity(owner);
        if (standEntity != null)
            standEntity.setOwner(null);
        return standEntity;
    }

    public StandEntity(EntityType<? extends StandEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Max health is 1, so any damage that gets past hurt's filter kills the stand. The knockback
     * resistances of 100 leave hits and explosions unable to move it.
     */
    public static AttributeSupplier setAttributes() {
        return AmbientCreature.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100.0)
                .add(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, 100.0)
                .build();
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // This method sets no owner, so a stand read from saved data is despawned unless an owner
        // was set before this call.
        onLoad();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(modelPath, "");
        builder.define(texturePath, "");
        builder.define(textureGlowPath, "");
        builder.define(animationPath, "");

        builder.define(DATA_ALPHA, 0f);
        builder.define(DATA_TILT_ENABLED, true);
        builder.define(DATA_ROTATE_WITH_OWNER, false);
    }


    // SYNCED DATA

    public static final EntityDataAccessor<String> modelPath = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.STRING);
    /**
     * The accessors are registered against StandEntity.class, so subclasses share these ids.
     */
    public static final EntityDataAccessor<String> texturePath = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> textureGlowPath = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> animationPath = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<Float> DATA_ALPHA = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Boolean> DATA_TILT_ENABLED = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> DATA_ROTATE_WITH_OWNER = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.BOOLEAN);

    public static float TILT_LIMIT = 20f;
    public static float TILT_MULTIPLIER = 3f;
    public static float OPACITY_MINIMUM = 0.9f;
    public static float OPACITY_SPEED = 0.5f;
    /**
     * isAnimationTiltAllowed compares only the first stage's name against this set.
     */
    public static final Set<String> TILT_ALLOWED_ANIMATIONS = Set.of("idle", "swim", "jump");

    public void setOwner(Entity owner) {
        this.owner = owner;
        // A null owner skips updateRender, so the synced paths keep their last values.
        if (owner != null) updateRender();
    }

    private Stand getStand() {
        if (owner == null) return null;
        return UserStandData.getStand(owner);
    }

    /**
     * Copies the four asset paths from the owner's Stand into synced data. With no owner or no
     * Stand it returns early and leaves the current values in place.
     */
    protected void updateRender() {
        Stand stand = getStand();
        if (stand == null) return;
        this.entityData.set(modelPath, stand.getModelPath());
        this.entityData.set(texturePath, stand.getTexturePath());
        this.entityData.set(textureGlowPath, stand.getTextureGlowPath());
        this.entityData.set(animationPath, stand.getAnimationPath());
    }

    // DATA HELPERS

    private void onLoad() {
        if (Objects.isNull(owner)) {
            forceDespawn();
        }
    }

    public void forceDespawn() {
        // Moves the entity far below the world before discarding it.
        teleportTo(0d, -500d, 0d);
        discard();
    }

    public ResourceLocation getModelResource() {
        // Reads the synced path, so clients resolve the same asset the server set in updateRender.
        return MiscUtils.getResource(this.entityData.get(modelPath));
    }

    public ResourceLocation getTextureResource() {
        return MiscUtils.getResource(this.entityData.get(texturePath));
    }

    public ResourceLocation getTextureGlowResource() {
        return MiscUtils.getResource(this.entityData.get(textureGlowPath));
    }

    public ResourceLocation getAnimationResource() {
        return MiscUtils.getResource(this.entityData.get(animationPath));
    }

    public float getAlpha() {
        return this.entityData.get(DATA_ALPHA);
    }

    public void setAlpha(float alpha) {
        this.entityData.set(DATA_ALPHA, alpha);
    }

    public boolean isTiltEnabled() {
        return this.entityData.get(DATA_TILT_ENABLED);
    }

    public void setTiltEnabled(boolean enabled) {
        this.entityData.set(DATA_TILT_ENABLED, enabled);
    }

    public boolean isRotateWithOwner() {
        return this.entityData.get(DATA_ROTATE_WITH_OWNER);
    }

    public void setRotateWithOwner(boolean enabled) {
        this.entityData.set(DATA_ROTATE_WITH_OWNER, enabled);
    }

    /**
     * Example: IDLE_ANIM's first stage is "idle", which gives true, while L5_ANIM's first stage is
     * "5l", which gives false. Both a null animation and one with no stages give false.
     */
    public static boolean isAnimationTiltAllowed(RawAnimation animation) {
        if (animation == null) return false;
        List<RawAnimation.Stage> stages = animation.getAnimationStages();
        if (stages.isEmpty()) return false;
        return TILT_ALLOWED_ANIMATIONS.contains(stages.getFirst().animationName());
    }

    // OVERRIDES

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only damage tagged as bypassing invulnerability reaches the normal damage path; all
        // other damage is refused and returns false.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return super.hurt(source, amount);
        }
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // With no owner the entity only runs base ticking, as happens after unSummonEntity.
        if (Objects.isNull(owner)) return;
        followOwnerUpdate();
    }

    @Override
    protected float tickHeadTurn(float yRot, float animStep) {
        // The body yaw is snapped to the entity's own yaw for both the current and the previous
        // frame, so the body never lags behind. The return value of 0 is the head-turn amount
        // given back to the base movement logic.
        this.yBodyRotO = this.yRotO;
        this.yBodyRot = this.getYRot();
        return 0.0f;
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    /**
     * Requires a non-null owner, which tick checks. getRotationVector returns pitch in x and yaw
     * in y, and only the yaw is passed to VecUtils.rotateVec3 to turn the offset of 1.2 and 1
     * before it is added to the owner's position.
     */
    public void followOwnerUpdate() {
        Level level = owner.level();
        Vec3 posOffset = new Vec3(1.2, 0, 1);
        Vec2 rot = owner.getRotationVector();
        // Example: with an owner yaw of 90, the stand faces 120, or 90 while the current move is a
        // StandSummon. When rotate-with-owner is on it matches the owner's yaw exactly and ignores
        // this offset.
        int rotOffset = 30;
        if (isCurrentMoveSummon()) {
            rotOffset = 0;
        }
        Vec3 finalPos = VecUtils.rotateVec3(posOffset, new Vec2(rot.y, 0)).add(owner.position());
        // When the owner has changed level, the level is switched before setPos, so the position
        // applies in the owner's level.
        if (level() != level) {
            setLevel(level);
        }
        setPos(finalPos);
        if (isRotateWithOwner()) {
            setRot(rot.y, rot.x);
        } else {
            setRot(rot.y + rotOffset, rot.x);
        }
    }

    protected boolean isCurrentMoveSummon() {
        if (Objects.isNull(owner)) return false;
        // True only while the owner's current move is a StandSummon, which removes the 30-degree
        // yaw offset in followOwnerUpdate.
        return Move.getCurrentMove(owner) instanceof StandSummon;
    }

    protected boolean isCurrentMoveSuperDash() {
        if (Objects.isNull(owner)) return false;
        // Reads the SUPER_DASH status on the owner, not a move, and gives false when there is no
        // owner.
        return StatusManager.has(owner, ModStatusesRegister.SUPER_DASH);
    }

    @Override
    public boolean isPushable() {
        // Together with the empty pushEntities, the stand is never pushed by others and never
        // pushes them.
        return false;
    }

    @Override
    protected void pushEntities() {
    }


    // Animation

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named "anim" with a transition of 0 ticks. Its default state comes from
        // idleAnimController, and each triggerable key maps to the RawAnimation whose clip has the
        // same name.
        controllers.add(
                new AnimationController<>(this, "anim", 0, this::idleAnimController)
                        .triggerableAnim("idle", IDLE_ANIM)
                        .triggerableAnim("summon", SUMMON_ANIM)
                        .triggerableAnim("unsummon", UNSUMMON_ANIM)
                        .triggerableAnim("sd_pre", SD_PRE_ANIM)
                        .triggerableAnim("sd_tick", SD_TICK_ANIM)
                        .triggerableAnim("sd_end", SD_END_ANIM)
                        .triggerableAnim("5l", L5_ANIM)
                        .triggerableAnim("5m", M5_ANIM)
                        .triggerableAnim("5h", H5_ANIM)
                        .triggerableAnim("5x", X5_ANIM)
                        .triggerableAnim("5x_0", X5_0_ANIM)
                        .triggerableAnim("5x_1", X5_1_ANIM)
                        .triggerableAnim("5x_2", X5_2_ANIM)
                        .triggerableAnim("2l", L2_ANIM)
                        .triggerableAnim("2m", M2_ANIM)
                        .triggerableAnim("2h", H2_ANIM)
                        .triggerableAnim("2x", X2_ANIM)
                        .triggerableAnim("jl", JL_ANIM)
                        .triggerableAnim("jm", JM_ANIM)
                        .triggerableAnim("j2h", J2H_ANIM)
                        .triggerableAnim("j5h", J5H_ANIM)
                        .triggerableAnim("jump", JUMP_ANIM)
                        .triggerableAnim("swim", SWIM_ANIM)
        );
    }

    protected <E extends StandEntity> PlayState idleAnimController(final AnimationState<E> event) {
        // Chooses swim in water and idle otherwise. Both loop through setAndContinue while no
        // triggered animation is playing.
        if (event.getAnimatable().isInWater()) {
            return event.setAndContinue(SWIM_ANIM);
        }
        return event.setAndContinue(IDLE_ANIM);
    }

    /**
     * Each name here must match a clip in the animation file that animationPath points to.
     */
    protected static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");
    protected static final RawAnimation SUMMON_ANIM = RawAnimation.begin().thenPlay("summon");
    protected static final RawAnimation UNSUMMON_ANIM = RawAnimation.begin().thenPlay("unsummon");
    protected static final RawAnimation SD_PRE_ANIM = RawAnimation.begin().thenPlay("sd_pre");
    protected static final RawAnimation SD_TICK_ANIM = RawAnimation.begin().thenPlay("sd_tick");
    protected static final RawAnimation SD_END_ANIM = RawAnimation.begin().thenPlay("sd_end");
    protected static final RawAnimation L5_ANIM = RawAnimation.begin().thenPlay("5l");
    protected static final RawAnimation M5_ANIM = RawAnimation.begin().thenPlay("5m");
    protected static final RawAnimation H5_ANIM = RawAnimation.begin().thenPlay("5h");
    protected static final RawAnimation X5_ANIM = RawAnimation.begin().thenPlay("5x");
    protected static final RawAnimation X5_0_ANIM = RawAnimation.begin().thenPlay("5x_0");
    protected static final RawAnimation X5_1_ANIM = RawAnimation.begin().thenPlay("5x_1");
    protected static final RawAnimation X5_2_ANIM = RawAnimation.begin().thenPlay("5x_2");
    protected static final RawAnimation L2_ANIM = RawAnimation.begin().thenPlay("2l");
    protected static final RawAnimation M2_ANIM = RawAnimation.begin().thenPlay("2m");
    protected static final RawAnimation H2_ANIM = RawAnimation.begin().thenPlay("2h");
    protected static final RawAnimation X2_ANIM = RawAnimation.begin().thenPlay("2x");
    protected static final RawAnimation JL_ANIM = RawAnimation.begin().thenPlay("jl");
    protected static final RawAnimation JM_ANIM = RawAnimation.begin().thenPlay("jm");
    protected static final RawAnimation J2H_ANIM = RawAnimation.begin().thenPlay("j2h");
    protected static final RawAnimation J5H_ANIM = RawAnimation.begin().thenPlay("j5h");
    protected static final RawAnimation JUMP_ANIM = RawAnimation.begin().thenPlay("jump");
    protected static final RawAnimation SWIM_ANIM = RawAnimation.begin().thenPlay("swim");


    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
