/*
 * Drives the running game with typed key, wait and look lines, then reads what it prints
 * (animation names, sound and effect ids, camera lines) alongside server-side state from
 * ComboData, StatusManager, BufferOutput and Move. Most tests first bring the stand out facing +z
 * and spawn a zombie a set distance ahead, so pushes, distances and camera offsets fall on known
 * axes. The tests cover combo hit counts, knockdowns, the input buffer's refusals and resets,
 * bearing shots, and damage scaling. CombatTestBase releases keys, removes zombies and waits out
 * moves and stuns after each test, so each one starts from a quiet field.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.actions.combat.entity_state.ComboVictimData;
import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.keys.combat.AttackInput;
import net.dalnofen.rc.keys.combat.BufferOutput;
import net.dalnofen.rc.stand.base.Move;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class AttackTest extends CombatTestBase {
    /**
     * Groups: 1 is the camera type, 2 to 4 the position, 5 the yaw and 6 the pitch, each a plain
     * decimal that may be negative.
     */
    private static final Pattern CAMERA = Pattern.compile("\\[camera] type (\\S+) at \\(([-\\d.]+), ([-\\d.]+), ([-\\d.]+)\\) yaw ([-\\d.]+) pitch ([-\\d.]+)");
    /**
     * Groups 1 to 3 are the x, y and z of the impact effect printed where a bearing breaks.
     */
    private static final Pattern BREAK = Pattern.compile("photon:e_metal_impact at \\(([-\\d.]+), ([-\\d.]+), ([-\\d.]+)\\)");

    @Test
    void mediumHitsAndStunsThenCrouchingHeavyKnocksDownWithItsCamera() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        // standOut leaves the player looking at yaw 0, so this zombie stands 2.6 blocks straight
        // along +z.
        Zombie zombie = spawnAhead(0, 2.6);

        // A one-tick tap of use starts the standing medium, and the 15 ticks let all of its hits
        // land.
        String out = play("press key.use", "wait 1", "release key.use", "wait 15");
        assertTrue(out.contains("anim=5m") && out.contains("rcturbo:hits.m") && out.contains("photon:m_impact"), out);
        assertEquals(3, ComboData.getHitAmount(player), "three hits counted in the combo");
        assertTrue(StatusManager.has(zombie, ModStatusesRegister.STUN) && StatusManager.has(player, ModStatusesRegister.COMBO));
        assertTrue(zombie.getHealth() <= 18f, "hurt: " + zombie.getHealth());
        // The attacker faces +z, so the whole horizontal push shows up on z as exactly 0.2.
        assertEquals(0.2, zombie.getDeltaMovement().z, 1e-6, "pushed along the attacker's facing");
        assertEquals(0.06, zombie.getDeltaMovement().y, 1e-6);

        // Sneak is held first, then attack and use go down together in one tick; the asserts below
        // expect this to play the crouching heavy, 2h.
        out = play("press key.sneak", "wait 1", "press key.attack", "press key.use", "wait 1", "release key.attack", "release key.use", "wait 8");
        assertTrue(out.contains("anim=2h") && out.contains("rcturbo:hits.h") && out.contains("photon:text_c_0"), out);
        assertEquals(1, ComboData.getKnockdownCount(player));
        assertEquals(ComboHit.Knockdowns.GROUND, ComboData.getKnockdown(player));
        assertTrue(ComboVictimData.isInKnockdown(zombie));
        // With the x6 knockdown multiplier, 8 becomes 48; the check only asks for more than 25,
        // leaving room for the ticks already spent.
        assertTrue(StatusManager.getInstance(zombie, ModStatusesRegister.STUN).getDuration() > 25, "six times the heavy's stun of 8");

        // the knockdown camera: 2.5 blocks to the attacker's right, half a block up, turned 45 degrees, for 10 ticks
        Matcher cam = CAMERA.matcher(play("camera"));
        assertTrue(cam.find());
        assertEquals("THIRD_PERSON_BACK", cam.group(1));
        // Facing +z, the attacker's right lies toward -x, so the camera should sit about 2.5 below
        // the player's x, within 0.3.
        assertEquals(game.localPlayer().getX() - 2.5, Double.parseDouble(cam.group(2)), 0.3);
        assertEquals(0.5, Double.parseDouble(cam.group(3)), 0.01);
        // The yaw and pitch of -45 and -30 are each checked within 3 degrees.
        assertEquals(-45, Double.parseDouble(cam.group(5)), 3);
        assertEquals(-30, Double.parseDouble(cam.group(6)), 3);
        // Twelve ticks outlast the ten-tick knockdown camera, so the view has gone back to first
        // person.
        assertTrue(play("wait 12", "camera").contains("type FIRST_PERSON"));
    }

    @Test
    void inputBufferRefusesWeakerKeysAndRepeatsUntilTheComboEnds() {
        standOut();
        Zombie zombie = spawnAhead(0, 2.6);
        String out = play("press key.attack", "wait 1", "release key.attack", "wait 12",
                "press key.attack", "wait 1", "release key.attack",                     // same key, same crouch
                "press key.use", "wait 1", "release key.use", "wait 17",               // stronger
                "press key.sneak", "wait 1", "press key.attack", "wait 1", "release key.attack", // weaker
                "press key.use", "wait 1", "release key.use", "wait 2", "release key.sneak"); // same key crouched
        // Each animation shows only once: the repeated light and the crouching light are refused,
        // while the medium and the crouching medium are taken.
        assertEquals(1, count(out, "anim=5l"), out);
        assertEquals(1, count(out, "anim=5m"), out);
        assertEquals(0, count(out, "anim=2l"), out);
        assertEquals(1, count(out, "anim=2m"), out);
        // The buffer holds the three accepted inputs, and index 0 is the latest of them, the
        // crouching medium.
        List<AttackInput> buffer = BufferOutput.getHistoricInputs();
        assertEquals(3, buffer.size());
        assertTrue(buffer.get(0).keyType == AttackInput.KeyType.MEDIUM && buffer.get(0).isSneaking);

        // standing on the ground releases the victim before its stun runs out; the combo ends with it,
        // and the client's buffer with the combo
        play("wait 10");
        assertTrue(StatusManager.has(zombie, ModStatusesRegister.STUN), "the crouching medium hit");
        int left = StatusManager.getInstance(zombie, ModStatusesRegister.STUN).getDuration(), ticks = 0;
        // Checks the stun once a tick, for at most 60 ticks; finishing in fewer ticks than the
        // duration left shows the ground released the victim early.
        for (; ticks < 60 && StatusManager.has(zombie, ModStatusesRegister.STUN); ticks++) play("wait 1");
        assertTrue(ticks < left, ticks + " ticks, " + left + " left");
        // Two more ticks let the combo's end reach the client and empty its buffer.
        play("wait 2");
        assertFalse(StatusManager.has(game.serverPlayer(), ModStatusesRegister.COMBO));
        assertTrue(BufferOutput.getHistoricInputs().isEmpty());
        // With the zombie gone, the next two lights hit nothing, which exercises the reset sent
        // when a move ends.
        zombie.discard();

        // a move that hits nothing sends the reset when it ends: the same key is taken again
        out = play("press key.attack", "wait 1", "release key.attack", "wait 14", "press key.attack", "wait 1", "release key.attack", "wait 14");
        // Two 5l animations mean the second light, the same key again, was accepted after that
        // reset.
        assertEquals(2, count(out, "anim=5l"), out);
    }

    @Test
    void leavingTheGroundEmptiesTheBufferForTheAirMove() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        spawnAhead(0, 2.6);
        play("press key.use", "wait 1", "release key.use", "wait 16");
        assertEquals(1, BufferOutput.getHistoricInputs().size());
        play("press key.jump", "wait 1", "release key.jump");
        assertTrue(BufferOutput.getHistoricInputs().isEmpty(), "the jump's take-off empties it");
        // medium again, now in the air: the air medium, not refused as a repeat
        String out = play("wait 1", "press key.use", "wait 1", "release key.use", "wait 10");
        assertTrue(out.contains("anim=jm") && out.contains("rcturbo:hits.m"), out);
        // Three hits from the ground medium plus one from the air medium give 4, so the combo
        // carried over the jump.
        assertEquals(4, ComboData.getHitAmount(player));
        // Waits up to 20 ticks for the landing, then one more tick so the landing can empty the
        // buffer.
        for (int i = 0; i < 20 && !game.localPlayer().onGround(); i++) play("wait 1");
        play("wait 1");
        assertTrue(StatusManager.has(player, ModStatusesRegister.COMBO), "the combo still holds");
        assertTrue(BufferOutput.getHistoricInputs().isEmpty(), "landing empties it too");
    }

    @Test
    void xShootsBearingsWhileHeldThatBreakOnBlocksOrAfterTwentyTicks() throws ReflectiveOperationException {
        standOut();
        // tapped, nothing in front: one bearing, the recovery, the bearing breaks some 40 blocks away
        double z0 = game.localPlayer().getZ();
        // pickItem is the X key; holding it for 2 ticks fires one bearing, and 40 ticks let it fly
        // and break.
        String out = play("press key.pickItem", "wait 2", "release key.pickItem", "wait 40");
        assertEquals(1, count(out, "anim=5x_1"), out);
        assertTrue(out.contains("anim=5x_2") && out.contains("rcturbo:proj.small "), out);
        Matcher broke = BREAK.matcher(out);
        assertTrue(broke.find(), out);
        // The break point is more than 30 blocks further along +z than where the shot started.
        assertTrue(Double.parseDouble(broke.group(3)) - z0 > 30, out);
        // aimed at the ground: it breaks there at once, where it was shot
        out = play("look 0 60", "press key.pickItem", "wait 2", "release key.pickItem", "wait 8", "look 0 0");
        broke = BREAK.matcher(out);
        assertTrue(broke.find(), out);
        // The bearing breaks within 0.1 of the shooter's own z, so it broke at once.
        assertEquals(z0, Double.parseDouble(broke.group(3)), 0.1, out);
        play("wait 20");

        // held: the server asks for the key after each shot and fires again, three at most
        Zombie zombie = spawnAhead(0, 6);
        // Held for 40 ticks, the key is asked for again after each shot, yet only three shots
        // come.
        out = play("press key.pickItem", "wait 40", "release key.pickItem", "wait 2");
        assertEquals(3, count(out, "anim=5x_1"), out);
        // The recovery animation follows the last shot.
        assertTrue(out.indexOf("anim=5x_2") > out.lastIndexOf("anim=5x_1"), out);
        assertTrue(out.contains("rcturbo:hits.l") && zombie.getHealth() < 20f, out);

        // cancelled (as a hit does) while its key query waits for the reply: the late reply fires nothing
        Field field = Move.class.getDeclaredField("pendingKeyQueries");
        field.setAccessible(true);
        Map<?, ?> pending = (Map<?, ?>) field.get(null);
        zombie.discard();
        play("wait 20", "press key.pickItem");
        // Polls one tick at a time, for at most 30 ticks, until a query is waiting.
        for (int i = 0; i < 30 && pending.isEmpty(); i++) play("wait 1");
        assertFalse(pending.isEmpty(), "the query is out");
        // Cancelling on the server while the query waits mimics what an incoming hit does.
        Move.cancelCurrentMove(game.serverPlayer());
        out = play("wait 10", "release key.pickItem", "wait 2");
        // No shot fires after the late reply, and the pending entry has been cleared.
        assertEquals(0, count(out, "anim=5x_1"), out);
        assertTrue(pending.isEmpty());
    }

    @Test
    void damageScalesWithTheComboHitCountUntilTheComboEnds() {
        play("look 0 0");
        // The two zombies are 12 blocks apart, so a 2-by-2 hitbox centred on one cannot reach the
        // other.
        Zombie first = spawnAhead(6, 8);
        Zombie second = spawnAhead(-6, 8);
        play(String.format(java.util.Locale.ROOT, "/rcombat hitbox %.3f 0.5 %.3f 2 2", first.getX(), first.getZ()), "wait 1",
                String.format(java.util.Locale.ROOT, "/rcombat hitbox %.3f 0.5 %.3f 2 2", second.getX(), second.getZ()), "wait 1");
        // The first hit of the combo takes 5 from 20, leaving 15.
        assertEquals(15f, first.getHealth(), 1e-4);
        // The second hit is scaled by 0.99: 20 - 4.95 = 15.05.
        assertEquals(20f - 5f * 0.99f, second.getHealth(), 1e-4, "the second hit of the combo");
        // Waits up to 30 ticks for the attacker's combo status to lapse.
        for (int i = 0; i < 30 && StatusManager.has(game.serverPlayer(), ModStatusesRegister.COMBO); i++) play("wait 1");
        assertEquals(0, ComboData.getHitAmount(game.serverPlayer()), "the combo ended with the stuns");
        play("wait 10", String.format(java.util.Locale.ROOT, "/rcombat hitbox %.3f 0.5 %.3f 2 2", first.getX(), first.getZ()), "wait 1");
        // A fresh combo does the full 5 again: 15 - 5 = 10.
        assertEquals(10f, first.getHealth(), 1e-4, "a new combo hits at full damage");
    }

    @Test
    void knockdownsComeAtMostTwicePerComboInTheAllowedOrder() {
        ServerPlayer player = game.serverPlayer();
        Zombie zombie = spawnAhead(0, 12);
        // Clears any leftover combo so the first heavy opens a new one.
        ComboData.cleanup(player);
        // An air knockdown cannot open a combo, so the stun stays at its base of 10.
        assertEquals(10, heavy(player, zombie, ComboHit.Knockdowns.AIR), "no combo opens with an air knockdown");
        assertEquals(0, ComboData.getKnockdownCount(player));
        ComboData.cleanup(player);
        // A ground knockdown multiplies the stun by six: 10 x 6 = 60.
        assertEquals(60, heavy(player, zombie, ComboHit.Knockdowns.GROUND), "six times the stun");
        // A second ground knockdown in a row is refused, and the stun stays at 10.
        assertEquals(10, heavy(player, zombie, ComboHit.Knockdowns.GROUND), "no ground knockdown after a ground one");
        // An air knockdown after a ground one is allowed, which brings the count to two.
        assertEquals(60, heavy(player, zombie, ComboHit.Knockdowns.AIR));
        // A third knockdown of any kind is refused once two have landed.
        assertEquals(10, heavy(player, zombie, ComboHit.Knockdowns.ABSOLUTE), "two at most");
        assertEquals(2, ComboData.getKnockdownCount(player));
    }

    /** Lands a hit of stun 10 that may knock down; gives the victim's stun. */
    private static int heavy(Entity owner, Zombie victim, ComboHit.Knockdowns kind) {
        // Builds the knockdown hit with this owner and kind and lands it on the victim alone; the
        // null arguments are left unset.
        ComboHit.createHitKnockdown(owner, 1, 10, null, null, kind, null, null).applyOnEntityList(List.of(victim));
        return StatusManager.getInstance(victim, ModStatusesRegister.STUN).getDuration();
    }
}
