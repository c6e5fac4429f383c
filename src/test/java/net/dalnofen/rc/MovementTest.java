/*
 * Exercises the stand user's movement moves by scripting key presses and then reading positions,
 * charge counters, statuses and logged output. The moves covered are the dash, super dash, stand
 * jumps and super jump. The tests begin with the inherited standOut and use spawnAhead and count
 * from the base class. Two patterns pull numbers out of the output: the camera's field of view and
 * where the super dash loop sound plays. Positions are read from the local player, and charges are
 * read from both server and client to show the client is told.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MovementTest extends CombatTestBase {
    /**
     * Captures the number after "fov", so "fov 70.00" yields 70.00.
     */
    private static final Pattern FOV = Pattern.compile("fov ([\\d.]+)");
    /**
     * Captures the three coordinates logged with the superdash loop sound; the minus sign is
     * allowed so negative positions still parse.
     */
    private static final Pattern LOOP = Pattern.compile("superdash\\.loop .* at \\(([-\\d.]+), ([-\\d.]+), ([-\\d.]+)\\)");

    /**
     * Returns the first field of view printed and fails the test if none was.
     */
    private static double fov(String out) {
        Matcher m = FOV.matcher(out);
        assertTrue(m.find(), out);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void dashIsFreeOnTheGroundAndSpendsAChargeInTheAir() {
        standOut();
        LocalPlayer local = game.localPlayer();
        Vec3 start = local.position();
        String out = play("press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "wait 8");
        assertEquals(1, count(out, "core_mechanics.dash"), out);
        // Forward is +z here: more than 1.2 blocks gained on z with under 0.1 drift on x.
        assertTrue(local.getZ() - start.z > 1.2 && Math.abs(local.getX() - start.x) < 0.1, "forward: " + local.position());
        // A ground dash leaves the one charge in place.
        assertEquals(1, UserStandActionData.getCurrentDashAmount(game.serverPlayer()), "free on the ground");

        start = local.position();
        play("press key.right", "press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "release key.right", "wait 8");
        // Pressing right moves toward -x, so start.x minus x must exceed 1.2 while z barely
        // changes.
        assertTrue(start.x - local.getX() > 1.2 && Math.abs(local.getZ() - start.z) < 0.3, "to the right: " + local.position());

        // Jumps, then dashes twice in the air; with one charge only the first dash plays.
        out = play("press key.jump", "wait 1", "release key.jump", "wait 2",
                "press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "wait 1",
                "press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "wait 1");
        assertEquals(1, count(out, "core_mechanics.dash"), "the second air dash has no charge: " + out);
        assertEquals(0, UserStandActionData.getCurrentDashAmount(game.serverPlayer()));
        assertEquals(0, UserStandActionData.getCurrentDashAmount(local), "the client is told");
        // Waits up to 30 ticks for landing, then 2 more for the refill.
        for (int i = 0; i < 30 && !local.onGround(); i++) play("wait 1");
        play("wait 2");
        assertEquals(1, UserStandActionData.getCurrentDashAmount(game.serverPlayer()), "landing refills it");
    }

    @Test
    void superDashLiftsWidensTheViewAndStopsOnTheFirstVictimItCarries() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        Zombie zombie = spawnAhead(0, 9);
        // Sneak with dash starts a super dash; 4 ticks in, the buildup has already lifted the
        // player and widened the view.
        String out = play("press key.sneak", "press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "release key.sneak", "wait 4", "camera");
        assertTrue(out.contains("rcturbo:core_mechanics.superdash.buildup") && out.contains("anim=sd_pre"), out);
        // Above 75, against the 70 the view eases back to at the end.
        assertTrue(fov(out) > 75, out);
        assertTrue(game.localPlayer().getY() > 0.5, "lifted");
        assertEquals(0, UserStandActionData.getCurrentSuperdashAmount(player), "a charge spent");
        out = play("wait 4");
        assertTrue(StatusManager.has(player, ModStatusesRegister.SUPER_DASH), "dashing");

        // Steps up to 30 ticks until the status ends, gathering all output so the loop sound and
        // hit lines can be searched.
        for (int i = 0; i < 30 && StatusManager.has(player, ModStatusesRegister.SUPER_DASH); i++) out += play("wait 1");
        out += play("wait 2");
        Matcher loop = LOOP.matcher(out);
        assertTrue(loop.find(), "the client's loop sound: " + out);
        // The loop sound's x is within 0.1 of the dasher's and its y above 0.5, so it plays at the
        // lifted player.
        assertEquals(player.getX(), Double.parseDouble(loop.group(1)), 0.1, "heard where the lifted player is: " + loop.group());
        assertTrue(Double.parseDouble(loop.group(2)) > 0.5, loop.group());
        assertTrue(out.contains("rcturbo:hits.m") && out.contains("anim=sd_end"), out);
        assertTrue(StatusManager.has(zombie, ModStatusesRegister.STUN) && zombie.getHealth() < 20f);
        // The zombie's z is within 1.0 of 1.5 blocks in front of the player.
        assertEquals(player.getZ() + 1.5, zombie.getZ(), 1.0, "carried in front of the dasher");
        assertEquals(70.0, fov(play("wait 20", "camera")), 0.01, "the view eased back");
    }

    @Test
    void standJumpsSpendChargesAndLandingRefillsThem() {
        standOut();
        LocalPlayer local = game.localPlayer();
        String out = play("press key.jump", "wait 1", "release key.jump", "wait 4",
                "press key.jump", "wait 1", "release key.jump", "wait 2",
                "press key.jump", "wait 1", "release key.jump", "wait 1");
        // Three presses but two jump animations: the third has no charge left.
        assertEquals(2, count(out, "anim=jump"), "Star Platinum jumps twice: " + out);
        assertEquals(0, UserStandActionData.getCurrentJumpAmount(game.serverPlayer()));
        assertEquals(0, UserStandActionData.getCurrentJumpAmount(local));
        assertTrue(local.getY() > 2, "two jumps high: " + local.getY());
        for (int i = 0; i < 40 && !local.onGround(); i++) play("wait 1");
        out = play("wait 2", "state");
        // Matches the server's state line for this player by its id and looks for the refilled
        // count of 2.
        assertTrue(out.lines().anyMatch(l -> l.startsWith("[state] server #" + game.serverPlayer().getId() + " ") && l.contains("current_jump_amount:2")), out);
    }

    @Test
    void superJumpWhenTheSneakingJumpPressMeetsTheGround() {
        standOut();
        LocalPlayer local = game.localPlayer();
        play("press key.sneak", "wait 1", "press key.jump", "wait 1", "release key.jump");
        // pressed again on the tick that lands: still on the ground when the key is read
        for (int i = 0; i < 40 && !(local.getY() > 0 && local.getY() + local.getDeltaMovement().y <= 0); i++) play("wait 1");
        String out = play("press key.jump", "wait 1", "release key.jump", "wait 8");
        assertTrue(out.contains("rcturbo:core_mechanics.super_jump") && out.contains("photon:text_c_0"), out);
        // Above 3 blocks, well over the plain stand jumps.
        assertTrue(local.getY() > 3, "a super jump is high: " + local.getY());
        play("release key.sneak");
    }

    @Test
    void withItsStandOutAPlayerTakesNoFallDamage() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        // The player starts full, at the stand's 40 maximum.
        assertEquals(40f, player.getHealth());
        double top = flyUpWithSuperDash(false);
        assertTrue(top > 8, "fell from " + top);
        assertEquals(40f, game.serverPlayer().getHealth(), "no fall damage");

        // the same fall with the stand put away in the air hurts
        top = flyUpWithSuperDash(true);
        assertTrue(top > 8, "fell from " + top);
        // Below 35 means the fall took at least 5 health.
        assertTrue(game.serverPlayer().getHealth() < 35f, "fall damage: " + game.serverPlayer().getHealth());
        // Resets the upward look left by flyUpWithSuperDash.
        play("look 0 0");
    }

    /** Super dashes upward; optionally puts the stand away once the dash is over; returns the height fallen from. */
    private static double flyUpWithSuperDash(boolean standAway) {
        LocalPlayer local = game.localPlayer();
        // Pitch -30 aims the super dash upward, and 10 ticks let it get going.
        play("look 0 -30", "press key.sneak", "press key.rc.combat.dash", "wait 1", "release key.rc.combat.dash", "release key.sneak", "wait 10");
        double top = 0;
        // Tracks the highest y while the dash lasts, for at most 150 ticks.
        for (int i = 0; i < 150 && StatusManager.has(game.serverPlayer(), ModStatusesRegister.SUPER_DASH); i++) {
            play("wait 1");
            top = Math.max(top, local.getY());
        }
        assertFalse(local.onGround(), "the dash ends in the air");
        // Pressing summon again puts the stand away while the player is still airborne.
        if (standAway) play("press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand");
        // Keeps tracking height until landing, for at most 100 ticks, then waits 2 ticks so fall
        // damage has landed before health is read.
        for (int i = 0; i < 100 && !local.onGround(); i++) {
            play("wait 1");
            top = Math.max(top, local.getY());
        }
        play("wait 2");
        return top;
    }
}
