/*
 * Checks what happens to a stand user across death, dimension changes and logging out, comparing
 * the server player with the local client player each time. summonStand grants Star Platinum and
 * presses the summon key. assertClientSynced then compares the stand id, the stand-on flag, and
 * the jump and dash charges between the two sides. standsInState parses the state command's
 * listing so a test can see which stand entities exist on each side and in which level.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.camera.client.CameraManager;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.particle.photon.aura.AuraManager;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.StandRegister;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class LifecycleTest extends GameTestBase {

    /** Gives Star Platinum and brings it out. */
    private static String summonStand() {
        // Only 8 ticks after the key, so the summon move can still be playing when the caller
        // inspects it.
        return play("/stand give @s sp", "wait 2", "press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 8");
    }

    /** The client's copy of the stand data matches the server's. */
    private static void assertClientSynced() {
        Player client = game.localPlayer();
        ServerPlayer server = game.serverPlayer();
        assertEquals(UserStandData.getStand(server), UserStandData.getStand(client));
        assertEquals(UserStandData.isStandOn(server), UserStandData.isStandOn(client));
        // The default jump amount is compared, but the current dash amount, so a spent dash charge
        // must also reach the client.
        assertEquals(UserStandActionData.getDefaultJumpAmount(server), UserStandActionData.getDefaultJumpAmount(client));
        assertEquals(UserStandActionData.getCurrentDashAmount(server), UserStandActionData.getCurrentDashAmount(client));
    }

    @Test
    void deathPutsTheStandAwayAndTheRespawnedPlayerKeepsIt() {
        summonStand();
        ServerPlayer dead = game.serverPlayer();
        // Kept so it can be compared by identity after death: any other current move, or none,
        // shows it was cancelled.
        Move summon = Move.getCurrentMove(dead);
        assertNotNull(summon, "the summon is still playing");
        assertNotNull(AuraManager.getAura(dead));

        // killed as /kill does; the player respawns at once
        game.server().execute(() -> dead.hurt(dead.damageSources().genericKill(), Float.MAX_VALUE));
        String out = play("wait 3");
        assertTrue(out.contains("[respawn] Dev respawned"), out);
        assertNotSame(summon, Move.getCurrentMove(dead), "the summon was cancelled");
        assertNull(AuraManager.getAura(dead));
        assertTrue(out.contains("[photon] remove photon:aura_white attached to entity"), out);
        assertTrue(out.contains("anim=unsummon"), out);

        ServerPlayer respawned = game.serverPlayer();
        // Respawning creates a new server player object, so the stand data has to be copied onto
        // it rather than left on the dead one.
        assertNotSame(dead, respawned);
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(respawned), "the stand data is copied");
        // It comes back with the stand put away but still at the stand's 40 maximum health.
        assertFalse(UserStandData.isStandOn(respawned));
        assertEquals(40f, respawned.getMaxHealth());
        assertClientSynced();
    }

    @Test
    void dimensionChangeResyncsAndClearsTheCamera() {
        summonStand();
        // Third person turns the camera manager on, so the dimension change has something to
        // clear.
        play("/camera @s set minecraft:third_person", "wait 2");
        assertTrue(CameraManager.getInstance().isEnabled());

        // Three ticks let the change and the resync arrive on both sides.
        play("dimension minecraft:the_nether", "wait 3");
        assertEquals(Level.NETHER, game.serverPlayer().level().dimension());
        assertFalse(CameraManager.getInstance().isEnabled(), "the camera is cleared");
        assertTrue(game.describeCamera().contains("type FIRST_PERSON"));
        // the stand is summoned again, beside the player in the new level
        assertTrue(UserStandData.isStandOn(game.serverPlayer()));
        StandEntity stand = UserStandData.getStandEntity(game.serverPlayer());
        assertNotNull(stand);
        assertEquals(Level.NETHER, stand.level().dimension());
        assertClientSynced();

        // once the old stand's put-away is over, one stand is left on each side, in the new level
        play("wait 35");
        // The server line comes before the client line, in the order the state output lists them.
        assertEquals(List.of("server minecraft:the_nether", "client minecraft:the_nether"), standsInState());
        assertTrue(stand.distanceTo(game.serverPlayer()) < 2, "beside the player");
        // The dash charge is zeroed on the server only, so the next resync must carry the spent
        // value rather than refill it.
        UserStandActionData.setCurrentDashAmount(game.serverPlayer(), 0);
        play("dimension minecraft:overworld", "wait 35");
        assertEquals(List.of("server minecraft:overworld", "client minecraft:overworld"), standsInState());
        // The saved reference is the stand made in the nether, removed once the player goes back.
        assertTrue(stand.isRemoved(), "the nether's stand is gone");
        assertEquals(0, UserStandActionData.getCurrentDashAmount(game.serverPlayer()), "the resync keeps a spent charge");

        // a stand id that no stand answers to any more is resent as it is
        play("press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 35");
        // An id no stand answers to; the round trip through the nether must still go through and
        // keep the 40 maximum health.
        UserStandData.getStandTag(game.serverPlayer()).putString("stand_id", "gone");
        play("dimension minecraft:the_nether", "wait 2", "dimension minecraft:overworld", "wait 2");
        assertEquals(40f, game.serverPlayer().getMaxHealth());
        // Removed afterwards so the unknown id does not stay on the player.
        UserStandData.removeStand(game.serverPlayer());
    }

    /** Side and level of each stand entity that the {@code state} line lists. */
    private static List<String> standsInState() {
        // Keeps lines naming a stand entity and takes words 1 and 6. For example, in "[state]
        // server #12 rcturbo:stand_entity <uuid> in minecraft:overworld at ..." word 1 is the side
        // and word 6 the level.
        return play("state").lines().filter(line -> line.contains(" rcturbo:stand_entity "))
                .map(line -> line.split(" ")[1] + " " + line.split(" ")[6]).toList();
    }

    @Test
    void quitCleansUpAndJoiningAgainSyncsTheClient() {
        String out = summonStand();
        assertTrue(out.contains("Gave 'sp'"), out);
        // A zombie is spawned two blocks ahead and the rcombat hitbox command lands one hit on it,
        // giving a combo for logout to clear.
        play("spawn minecraft:zombie 0 0 2", "wait 1", "/rcombat hitbox 0 0.5 2 2 2", "/camera @s set minecraft:third_person", "wait 2");
        ServerPlayer quitting = game.serverPlayer();
        StandEntity stand = UserStandData.getStandEntity(quitting);
        assertNotNull(stand);
        assertTrue(StatusManager.has(quitting, ModStatusesRegister.COMBO));
        assertEquals(1, ComboData.getHitAmount(quitting));

        // The old player object is kept in quitting so the checks below run on what logout
        // cleaned.
        game.logout();
        assertFalse(UserStandData.isStandOn(quitting), "the stand is put away");
        assertTrue(stand.isRemoved(), "its entity is gone");
        assertFalse(StatusManager.has(quitting, ModStatusesRegister.COMBO), "statuses are cleared");
        assertEquals(0, ComboData.getHitAmount(quitting), "the combo is cleared");
        assertFalse(CameraManager.getInstance().isEnabled(), "the client's camera is cleared");

        // joining again: the saved stand reaches the new client player
        game.rejoin();
        // Three ticks let the joining player's data reach the new client.
        play("wait 3");
        assertNotSame(quitting, game.serverPlayer());
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(game.localPlayer()));
        // Two jump charges on the client show that the action data arrived with the stand id.
        assertEquals(2, UserStandActionData.getCurrentJumpAmount(game.localPlayer()));
        assertClientSynced();
    }
}
