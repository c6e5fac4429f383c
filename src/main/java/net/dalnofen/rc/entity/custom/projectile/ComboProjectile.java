/*
 * Implements a thrown projectile whose look, hitbox and gravity are set at runtime and synced to
 * clients through entity data, with optional callbacks for expiry and for hits. The spawning side
 * configures it with confGeneric and the setters, and the getters expose the synced model path,
 * texture, scale and billboard flag for rendering. Each tick counts the lifetime down, and once it
 * reaches zero with an expiry callback set, runs that callback instead of moving. Hits on
 * non-stand entities and on blocks run their callbacks before the vanilla handling.
 */
package net.dalnofen.rc.entity.custom.projectile;

import java.util.Objects;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.utils.EntityRunnable;
import net.dalnofen.rc.utils.MiscUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ComboProjectile extends ThrowableProjectile implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Remaining ticks before onRemove runs; it stays 0 until confGeneric sets it.
     */
    private int lifetime; //in ticks
    private Runnable onRemove;

    public ComboProjectile(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Expiry needs both values: with a null callback the countdown simply goes negative and tick
     * never triggers an expiry.
     */
    public void confGeneric(int lifetime, Runnable onRemove) {
        this.lifetime = lifetime;
        this.onRemove = onRemove;
    }

    // ── SynchedEntityData ─────────────────────────────────────────────────────
    private static final EntityDataAccessor<String> DATA_MODEL_PATH   = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> DATA_TEXTURE_PATH = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Float>  DATA_MODEL_SIZE   = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> DATA_IS_BILLBOARD = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.BOOLEAN);

    // Hitbox size + gravity
    private static final EntityDataAccessor<Float> DATA_WIDTH   = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_HEIGHT  = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_GRAVITY = SynchedEntityData.defineId(ComboProjectile.class, EntityDataSerializers.FLOAT);

    /**
     * Defaults that hold until a setter runs: empty model and texture paths, scale 1, model mode,
     * a 0.5 by 0.5 hitbox and 0.03 gravity.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_MODEL_PATH, "");
        builder.define(DATA_TEXTURE_PATH, "");
        builder.define(DATA_MODEL_SIZE, 1.0f);
        builder.define(DATA_IS_BILLBOARD, false);
        builder.define(DATA_WIDTH, 0.5f);
        builder.define(DATA_HEIGHT, 0.5f);
        builder.define(DATA_GRAVITY, 0.03f);
    }

    // ── GeckoLib ──────────────────────────────────────────────────────────────
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // A single controller with no transition ticks; its handler always continues and selects
        // no animation itself.
        registrar.add(new AnimationController<>(this, "controller", 0,
            state -> PlayState.CONTINUE));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // ── Tick ──────────────────────────────────────────────────────────────────
    @Override
    public void tick() {
        // With lifetime 3, ticks run physics at 3, 2 and 1; the fourth tick finds 0, runs onRemove
        // and returns before both the decrement and super.tick, so the projectile does not move.
        // The counter stays at 0, so the callback is reached again on later ticks unless it
        // removes the entity.
        if (!Objects.isNull(onRemove) && this.lifetime == 0) {
            this.onRemove.run();
            return;
        }
        lifetime--;
        super.tick();
    }

    // ── Setters ───────────────────────────────────────────────────────────────
    /**
     * Displays a 3D GeckoLib model.
     * @param modelPath   ex: "my_mod:super_stone"
     * @param texturePath ex: "my_mod:super_stone"
     * @param modelScale  ex: 0.5f          → size 0.5
     */
    public void setModel(String modelPath, String texturePath, float modelScale) {
        // Values set through entityData are synced to clients tracking the entity.
        entityData.set(DATA_MODEL_PATH,   modelPath);
        entityData.set(DATA_TEXTURE_PATH, texturePath);
        entityData.set(DATA_MODEL_SIZE,   modelScale);
        // Clearing the flag turns a projectile that was a sprite back into model mode.
        entityData.set(DATA_IS_BILLBOARD, false);
    }

    /**
     * Affiche un billboard 2D (sprite toujours face caméra).
     * @param texturePath ex: "my_mod:projectiles/metal_sugar"
     * @param modelScale  ex: 1.0f
     */
    public void setBillboard(String texturePath, float modelScale) {
        // The model path is emptied because a billboard is drawn from the texture alone.
        entityData.set(DATA_MODEL_PATH, "");
        entityData.set(DATA_TEXTURE_PATH, texturePath);
        entityData.set(DATA_MODEL_SIZE, modelScale);
        entityData.set(DATA_IS_BILLBOARD, true);
    }

    /**
     * Hitbox size in blocks.
     * @param width  ex: 0.5f
     * @param height ex: 0.5f
     */
    public void setHitboxSize(float width, float height) {
        entityData.set(DATA_WIDTH, width);
        entityData.set(DATA_HEIGHT, height);
        // getDimensions reads width and height only when dimensions are recomputed, so without
        // this call the bounding box would keep its old size.
        refreshDimensions(); // force la mise à jour en jeu
    }

    /**
     * Projectile gravity.
     * @param gravity default 0.03f — 0f = no gravity
     */
    public void setProjectileGravity(float gravity) {
        // Takes effect through getDefaultGravity, which returns this synced value.
        entityData.set(DATA_GRAVITY, gravity);
    }

    // ── Getters public ────────────────────────────────────────────────────────
    public String  getModelPath()    { return entityData.get(DATA_MODEL_PATH); }
    public String  getTexturePath()  { return entityData.get(DATA_TEXTURE_PATH); }
    public ResourceLocation getTextureResource()  { return MiscUtils.getResource(getTexturePath()); }
    public float   getModelSize()    { return entityData.get(DATA_MODEL_SIZE); }
    public boolean isBillboard()     { return entityData.get(DATA_IS_BILLBOARD); }
    public float getProjectileGravity() { return entityData.get(DATA_GRAVITY); }
    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // Dynamic size using the hitbox set via setHitboxSize()
        return EntityDimensions.scalable(
            entityData.get(DATA_WIDTH),
            entityData.get(DATA_HEIGHT)
        );
    }

    // Getter de la gravity
    @Override protected double getDefaultGravity() {
        // The vanilla gravity step uses this value, so 0 removes the downward pull entirely.
        return entityData.get(DATA_GRAVITY);
    }


    /**
     * Optional hit callbacks; null means no extra action on a hit.
     */
    protected EntityRunnable onHitEntityRunnable = null;
    protected Runnable onHitBlockRunnable = null;
    public void setOnHitBlockRunnable(Runnable onHitBlockRunnable) { this.onHitBlockRunnable = onHitBlockRunnable; }
    public void setOnHitEntityRunnable(EntityRunnable onHitEntityRunnable) { this.onHitEntityRunnable = onHitEntityRunnable; }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Stand entities are skipped for the callback, but they still reach the vanilla handling
        // below.
        if (!(result.getEntity() instanceof StandEntity) && !Objects.isNull(this.onHitEntityRunnable)) {
            this.onHitEntityRunnable.run(result.getEntity());
        }
        super.onHitEntity(result);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // The callback runs before the vanilla block-hit handling.
        if(!Objects.isNull(this.onHitBlockRunnable)) {
            this.onHitBlockRunnable.run();
        }
        super.onHitBlock(result);
    }
}
