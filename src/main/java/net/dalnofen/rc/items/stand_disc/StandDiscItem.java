/*
 * A single-use item that takes the stand away from a stand user on the server: it ends a running
 * super dash, runs the summon move if the stand is out, removes the stand and syncs, then applies
 * blindness, strong slowness, a sound, camera shake and a small magic hit before consuming itself.
 * A scheduled no-op task per player acts as a cooldown against repeated use.
 */
package net.dalnofen.rc.items.stand_disc;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.dalnofen.rc.sounds.ModSounds;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.base.moves.SuperDash;
import net.dalnofen.rc.stand.data.UserStandData;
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

public class StandDiscItem extends Item {
    /**
     * Task group name for the cooldown; the task id is the player's UUID, so each player has a
     * separate cooldown.
     */
    private static final String DISC_COOLDOWN = "stand_disc_cooldown";

    public StandDiscItem() {
        super(new Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Players without a stand get a pass, leaving the disc unused.
        if (!UserStandData.isStandUser(player)) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide()) {
            String uuid = player.getStringUUID();
            // While the last use's cooldown task is still pending, use fails and nothing below
            // runs.
            if (ScheduleUtils.hasTask(DISC_COOLDOWN, uuid)) {
                return InteractionResultHolder.fail(stack);
            }
            // A super dash under way ends first, as its own end does, so its ticks never read the
            // aura and stand taken away below.
            if (Move.getCurrentMove(player) instanceof SuperDash) Move.cancelCurrentMove(player);
            // The moveset's summon move runs while the stand is out, before the stand and its
            // moveset are removed below.
            if (UserStandData.isStandOn(player)) UserStandData.getStand(player).getMoveset().summonMove(player).play();
            UserStandData.removeStand(player);
            UserStandData.syncAll(player);
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0));
            // Amplifier 3 gives slowness IV, much stronger than the arrow's level I.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 3));

            SoundUtils.playSoundOnCoord(
                    level,
                    player.blockPosition(),
                    ModSounds.ITEM_STAND_DISC_USE.get(),
                    0.1f,
                    1f
            );

            ShakeProcedure.shakeProcedure(
                    player,
                    1.0,
                    0.6,
                    0.1,
                    2,
                    10,
                    5);

            stack.shrink(1);

            player.hurt(player.damageSources().magic(), 0.1f);

            // The task's body is empty; it exists only so hasTask reports the cooldown for its 20
            // length.
            ScheduleUtils.scheduleActionTick(DISC_COOLDOWN, uuid, 20, () -> {});
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
