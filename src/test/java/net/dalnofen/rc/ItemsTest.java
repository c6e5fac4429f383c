/*
 * Drives scripted play sessions to check the two stand items: the arrow, which grants Star
 * Platinum and brings it out some ticks later, and the disc, which puts a stand away and then
 * removes it. Each step list passed to play runs in order and returns the logged output. The
 * assertions search that output for tags such as [use], [sound] and [photon]. They also read stand
 * data, effects and health straight from the server and client players. Each test first sets up
 * the stand state it relies on.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.StandRegister;
import net.dalnofen.rc.utils.ScheduleUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class ItemsTest extends GameTestBase {

    @Test
    void standArrowGivesStarPlatinumAndSummonsItLater() {
        // Starts without a stand so the arrow takes its consuming path. Health is read only after
        // the removal, so the doubled value checked below is measured from the stand-less maximum.
        play("/stand remove @s", "wait 2");
        ServerPlayer player = game.serverPlayer();
        float health = player.getHealth();
        // The 10-tick wait lets the pierce effects play, and camera appends the camera description
        // that the shake check searches.
        String out = play("use rcturbo:stand_arrow", "wait 10", "camera");
        assertTrue(out.contains("[use] rcturbo:stand_arrow: consume, 0 left"), out);
        assertTrue(out.contains("[sound] rcturbo:items.stand_arrow.pierce"), out);
        assertTrue(out.contains("[photon] start photon:e_round at (0.00, 1.00, 0.00)"), out);
        assertTrue(out.contains("[photon] start photon:e_recovery_round"), out);
        // A still camera would print pitch and roll 0.00, so the absence of that text means the
        // shake is running.
        assertFalse(out.contains("pitch 0.00 roll 0.00 fov"), "the camera shakes: " + out);
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(player));
        // The client player must carry the stand too, so the grant reached it.
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(game.localPlayer()));
        MobEffectInstance blindness = player.getEffect(MobEffects.BLINDNESS);
        assertNotNull(blindness);
        // The window leaves room for the ticks already waited instead of pinning an exact
        // remaining count.
        assertTrue(blindness.getDuration() > 20 && blindness.getDuration() <= 40, blindness.toString());
        assertNotNull(player.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // Worked example: with 20 health before the arrow, the player is raised to the new 40
        // maximum and the hit takes 0.1, leaving 39.9.
        assertEquals(2 * health - 0.1f, player.getHealth(), 0.001f, "raised to the new maximum, then the small magic hit");
        assertFalse(UserStandData.isStandOn(player));

        // 10 + 34 ticks after use puts the check past the 40-tick delay before the summon.
        out = play("wait 34");
        assertTrue(UserStandData.isStandOn(player), "summoned 40 ticks later");
        assertNotNull(UserStandData.getStandEntity(player));
        assertTrue(out.contains("[sound] rcturbo:stands.sp.summon"), out);

        // a stand user gets a pass
        out = play("use rcturbo:stand_arrow", "wait 2");
        // A pass leaves the item unspent and does not touch the stand already out.
        assertTrue(out.contains("[use] rcturbo:stand_arrow: pass, 1 left"), out);
        assertTrue(UserStandData.isStandOn(player));
    }

    @Test
    void standDiscRemovesTheStandThenWaitsItsCooldown() {
        // The 45-tick wait lets the summon finish before the disc is used.
        play("/stand give @s sp", "wait 2", "press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 45");
        ServerPlayer player = game.serverPlayer();
        StandEntity stand = UserStandData.getStandEntity(player);
        assertNotNull(stand);

        String out = play("use rcturbo:stand_disc", "wait 2");
        assertTrue(out.contains("[use] rcturbo:stand_disc: consume, 0 left"), out);
        assertTrue(out.contains("anim=unsummon"), "the stand is put away first: " + out);
        assertTrue(out.contains("[sound] rcturbo:items.stand_disc.use"), out);
        assertNull(UserStandData.getStand(player));
        assertNull(UserStandData.getStand(game.localPlayer()));
        // 20 is the stand-less maximum, down from the 40 the stand gave.
        assertEquals(20f, player.getMaxHealth());
        assertEquals(3, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertNotNull(player.getEffect(MobEffects.BLINDNESS));

        // within 20 ticks the disc fails, and without a stand it passes
        out = play("/stand give @s sp", "wait 2", "use rcturbo:stand_disc", "wait 1", "/stand remove @s", "wait 1", "use rcturbo:stand_disc", "wait 1");
        // A fail and a pass both leave the disc in the stack, unlike the consume above.
        assertTrue(out.contains("[use] rcturbo:stand_disc: fail, 1 left"), out);
        assertTrue(out.contains("[use] rcturbo:stand_disc: pass, 1 left"), out);
        // By now the unsummon begun by the first disc use has run its course.
        play("wait 25");
        assertTrue(stand.isRemoved(), "the stand entity is gone after its unsummon");

        // mid super dash the dash ends as it does on its own, then the stand is put away
        play("/stand give @s sp", "wait 2", "press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 45",
                "press key.sneak", "press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "release key.sneak", "wait 12");
        // Twelve ticks after the sneaking dash the status is active, so the disc lands mid dash.
        assertTrue(StatusManager.has(player, ModStatusesRegister.SUPER_DASH));
        stand = UserStandData.getStandEntity(player);
        // Forty ticks cover both the dash's end and the unsummon, after which the saved stand
        // entity must be gone.
        out = play("use rcturbo:stand_disc", "wait 40");
        assertTrue(out.contains("anim=sd_end"), out);
        assertFalse(StatusManager.has(player, ModStatusesRegister.SUPER_DASH));
        assertNull(UserStandData.getStand(player));
        assertTrue(stand.isRemoved());

        // a task that schedules itself again under its own id, as a cooldown may, stays tracked
        String uuid = player.getStringUUID();
        // The outer task runs after 1 tick and registers a new 100-tick task under the same id and
        // uuid, so 5 ticks later the second is still pending.
        ScheduleUtils.scheduleActionTick("stand_disc_test", uuid, 1, () -> ScheduleUtils.scheduleActionTick("stand_disc_test", uuid, 100, () -> {}));
        play("wait 5");
        // True here means the re-registered task is still known under that id and uuid.
        assertTrue(ScheduleUtils.cancelTask("stand_disc_test", uuid));
    }
}
