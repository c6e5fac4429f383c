/*
 * A single-use item that gives a player who has no stand the STAR_PLATINUM stand on the server,
 * applies blindness, slowness, camera shake, sound and particles, consumes itself, and schedules
 * the stand's summon move for 40 later. Rendering goes through GeckoLib: a client-only provider is
 * found by reflection, and one controller keeps the model on its idle animation.
 */
package net.dalnofen.rc.items.stand_arrow;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.particle.photon.PhotonParticleRegister;
import net.dalnofen.rc.particle.photon.PhotonUtils;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.StandRegister;
import net.dalnofen.rc.utils.ScheduleUtils;
import net.dalnofen.rc.utils.SoundUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class StandArrowItem extends Item implements GeoItem {
    public StandArrowItem() {
        super(new Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Existing stand users get a pass result, so the arrow is neither used nor consumed and
        // they keep their current stand.
        if (UserStandData.isStandUser(player)) {
            return InteractionResultHolder.pass(stack);
        }
        // Every state change happens on the server; the client only returns the sided result.
        if (!level.isClientSide()) {
            UserStandData.setStand(player, StandRegister.STAR_PLATINUM);
            // The sync comes after setStand so the synced data already holds the new stand.
            UserStandData.syncAll(player);
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0));
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0));

            ShakeProcedure.shakeProcedure(
                    player,
                    1.3,
                    0.5,
                    2.0,
                    40,
                    0,
                    5);

            SoundUtils.playSoundOnCoord(
                    level,
                    player.blockPosition(),
                    ModSounds.ITEM_STAND_ARROW_PIERCE.get(),
                    0.1f,
                    1f
            );

            PhotonUtils.emitParticle(PhotonParticleRegister.E_ROUND, level, player.position().add(0, 1, 0));
            PhotonUtils.emitParticle(PhotonParticleRegister.E_RECOVERY_ROUND, level, player.position().add(0, 1, 0));

            // With a stack size of one, shrinking by one empties the stack and uses up the arrow.
            stack.shrink(1);

            player.hurt(player.damageSources().magic(), 0.1f);

            // The 40 delay matches the effect durations above; the player is captured and acted on
            // only when the task fires.
            ScheduleUtils.scheduleActionTick(
                    "arrow",
                    "summon",
                    40,
                    () -> playSummon(player),
                    true
            );
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * State is checked again when the task runs, since the stand may have been removed or already
     * summoned during the delay; only a stand user whose stand is not out gets the summon move.
     */
    private static void playSummon(Player player) {
        if (UserStandData.isStandUser(player) && !UserStandData.isStandOn(player)) {
            UserStandData.getStand(player).getMoveset().summonMove(player).play();
        }
    }

    /**
     * Stays null when the client class cannot be loaded, and then no renderer provider is
     * supplied.
     */
    private static Consumer<Consumer<GeoRenderProvider>> geoRendererInit;

    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        if (geoRendererInit != null) { geoRendererInit.accept(consumer); }
    }

    // The client renderer is looked up by reflection so this class loads without client classes
    static {
        // Class.forName and getMethod throw where the client class is absent, leaving the hook
        // null; errors from the later invoke are swallowed, so a failed renderer setup gives no
        // provider instead of a crash.
        try {
            Class<?> cl = Class.forName("net.dalnofen.rc.items.stand_arrow.client.StandArrowItemClient");
            Method method = cl.getMethod("createRenderer",Consumer.class);
            geoRendererInit = (c) -> {
                try {
                    method.invoke(null,c);
                }catch (Exception ignored){}
            };
        }catch (Exception e) {
            geoRendererInit = null;
        }
    }

    /**
     * One animation cache for the item type, shared by every stack.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    protected static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController(this, "anim", 0, this::idleAnimController)
        );
    }

    /**
     * Each call sets the idle animation and keeps the controller running; the controller's
     * transition length of 0 means no blending into it.
     */
    protected <E extends StandArrowItem> PlayState idleAnimController(final AnimationState<E> event) {
        return event.setAndContinue(IDLE_ANIM);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
