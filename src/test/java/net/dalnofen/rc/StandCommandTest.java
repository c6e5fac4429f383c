/*
 * Checks the /stand command's give, get and remove subcommands through their printed replies, and
 * their effect on the server and client players: maximum health, healing, charge counters taken
 * from the stand's stats, and the stand entity listed by state. It also checks that the commands
 * survive /reload, and that an unknown stand id or a missing stand is reported without changing
 * anything.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalnofen.rc.stand.base.StandStats;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.StandRegister;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class StandCommandTest extends GameTestBase {

    @Test
    void giveGetRemoveStand() {
        String out = play("/stand give @s sp", "wait 2", "/stand get @s", "wait 2");
        assertTrue(out.contains("Gave 'sp' to 1 entity/entities."), out);
        assertTrue(out.contains("Dev has stand: sp"), out);
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(game.serverPlayer()));
        assertEquals(40f, game.serverPlayer().getMaxHealth());
        assertEquals(40f, game.serverPlayer().getHealth(), "a full player is healed to the new maximum");
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(game.localPlayer()), "the client is told");
        StandStats stats = StandRegister.STAR_PLATINUM.getStandStats();
        // The same charges must sit on both the server player and the client copy.
        for (var player : new Entity[] {game.serverPlayer(), game.localPlayer()}) {
            assertEquals(stats.defaultJumpAmount(), UserStandActionData.getCurrentJumpAmount(player), "charges from the stats");
            assertEquals(stats.defaultDashAmount(), UserStandActionData.getCurrentDashAmount(player));
            assertEquals(stats.defaultSuperDashAmount(), UserStandActionData.getCurrentSuperdashAmount(player));
        }
        // a datapack reload builds the server's commands anew, the mod's among them
        out = play("/reload", "wait 2", "/stand get @s", "wait 2");
        assertTrue(out.contains("Reloading!") && out.contains("Dev has stand: sp"), out);

        // removed while the stand is out: it is put away first, so its entity goes once the unsummon is over
        play("press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 10");
        assertTrue(play("state").contains(" rcturbo:stand_entity "));
        // Thirty-five ticks outlast the unsummon, so the entity is gone by the time state is read.
        out = play("/stand remove @s", "wait 35");
        assertTrue(out.contains("Removed stand from 1 entity/entities."), out);
        assertTrue(out.contains("anim=unsummon"), out);
        assertNull(UserStandData.getStand(game.serverPlayer()));
        assertEquals(20f, game.serverPlayer().getMaxHealth());
        out = play("state");
        assertFalse(out.contains(" rcturbo:stand_entity "), out);
        // No listed entity still has stand_on set.
        assertFalse(out.contains("stand_on:1b"), out);
    }

    @Test
    void unknownStandAndNoStandAreRefused() {
        play("/stand give @s sp", "wait 2");
        // The stand given just before stays in place when the unknown id is refused.
        String out = play("/stand give @s nope", "wait 2");
        assertTrue(out.contains("Unknown stand: nope"), out);
        assertEquals(StandRegister.STAR_PLATINUM, UserStandData.getStand(game.serverPlayer()), "nothing changed");
        // After removal, get reports no stand instead of an empty name.
        out = play("/stand remove @s", "wait 2", "/stand get @s", "wait 2");
        assertTrue(out.contains("Dev has no stand."), out);
        assertFalse(UserStandData.isStandUser(game.serverPlayer()));
    }
}
