// Stand-in for Minecraft's net.minecraft.world.entity.Entity (the real game is not available here).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * A thing in a level: position, rotation, motion, ground state, synched and persistent data. Moves
 * against the flat world of the stand-in (solid below y = 0).
 */
public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    private boolean onGround;
    private boolean shiftKeyDown;
    public double fallDistance;
    public int tickCount;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions;
    private AABB bb;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    /**
     * Empty and public here; in Minecraft it is abstract, so each entity reads its own saved
     * fields.
     */
    public void readAdditionalSaveData(CompoundTag compound) {
    }

    // identity

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }

    /**
     * Always the type's name; Minecraft gives a custom name first when one is set.
     */
    public Component getName() { return type.getDescription(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public DamageSources damageSources() { return level.damageSources(); }

    // position and rotation

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        teleportTo(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    /**
     * Clamps pitch to -90..90 here; Minecraft's setter stores any finite pitch unclamped.
     */
    public void setXRot(float xRot) { this.xRot = Math.max(-90f, Math.min(90f, xRot)); }

    protected void setRot(float yRot, float xRot) {
        setYRot(yRot % 360f);
        setXRot(xRot % 360f);
    }

    /** (pitch, yaw), as vanilla. */
    public Vec2 getRotationVector() { return new Vec2(getXRot(), getYRot()); }

    public Vec3 getLookAngle() { return calculateViewVector(getXRot(), getYRot()); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180f);
        float yaw = -yRot * ((float) Math.PI / 180f);
        double cosYaw = Math.cos(yaw), sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch), sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public float getEyeHeight() { return dimensions.height() * 0.85f; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 getEyePosition(float partialTick) {
        double x = xo + (getX() - xo) * partialTick;
        double y = yo + (getY() - yo) * partialTick + getEyeHeight();
        double z = zo + (getZ() - zo) * partialTick;
        return new Vec3(x, y, z);
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position();
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        setXRot((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        this.yRotO = getYRot();
        this.xRotO = getXRot();
    }

    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    // motion

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void addDeltaMovement(Vec3 add) { setDeltaMovement(deltaMovement.add(add)); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** Whether this side moves the entity itself: the server does, a client only its own player. */
    public boolean isControlledByLocalInstance() { return !level.isClientSide(); }

    /**
     * Always false here; Minecraft reads a synched no-gravity flag.
     */
    public boolean isNoGravity() { return false; }

    protected double getDefaultGravity() { return 0.0; }

    public final double getGravity() { return isNoGravity() ? 0.0 : getDefaultGravity(); }

    /**
     * Moves by the given offset; the ground of the flat world (y = 0) stops a fall, which lands the
     * entity and ends the fall distance.
     */
    public void move(MoverType type, Vec3 movement) {
        double newY = getY() + movement.y;
        boolean hitGround = newY <= 0 && movement.y <= 0;
        if (hitGround) {
            newY = 0;
            if (movement.y < 0) setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
        }
        setPos(getX() + movement.x, newY, getZ() + movement.z);
        if (hitGround) {
            checkFallDamage();
        } else if (movement.y < 0) {
            fallDistance -= movement.y;
        } else if (movement.y > 0) {
            fallDistance = 0;
        }
        setOnGround(hitGround);
    }

    protected void checkFallDamage() {
        fallDistance = 0;
    }

    /**
     * Always false here; Minecraft tracks whether the entity is in water.
     */
    public boolean isInWater() { return false; }

    // pose and size

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
        // Sets the pose directly; Minecraft only sets a shared flag and leaves the pose to its own
        // update.
        setPose(down ? Pose.CROUCHING : Pose.STANDING);
    }

    public boolean isCrouching() { return pose == Pose.CROUCHING; }
    public void setPose(Pose pose) { this.pose = pose; }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void refreshDimensions() {
        this.dimensions = getDimensions(pose);
        this.bb = makeBoundingBox();
    }

    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }

    protected AABB makeBoundingBox() {
        EntityDimensions d = dimensions;
        return new AABB(getX() - d.width() / 2, getY(), getZ() - d.width() / 2,
                getX() + d.width() / 2, getY() + d.height(), getZ() + d.width() / 2);
    }

    public AABB getBoundingBox() { return bb; }

    public boolean isPushable() { return false; }

    // life

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        this.xo = getX();
        this.yo = getY();
        this.zo = getZ();
        this.yRotO = getYRot();
        this.xRotO = getXRot();
        this.tickCount++;
        // Fixed limit of y = -64; Minecraft uses 64 below the level's lowest build height.
        if (getY() < -64) discard();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        // Overwrites any earlier reason; Minecraft keeps the first one and also makes riders
        // dismount.
        this.removalReason = reason;
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id;
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }
}
