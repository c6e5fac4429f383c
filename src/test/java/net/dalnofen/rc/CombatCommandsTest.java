/*
 * Drives the rcombat hitbox and shake commands through the live game. The hitbox test checks which
 * entities the box hurts and stuns: the zombie inside is hit, while the one outside, the owner and
 * the owner's stand are left alone. The shake tests read the printed camera angles to count the
 * shaken ticks and to see that cancel stops a shake, and they check the errors for bad targets and
 * incomplete input.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The stand summoned for the hitbox keeps shaking the camera for a while, so the shake tests go first.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CombatCommandsTest extends GameTestBase {
    /**
     * Captures the printed yaw, pitch and roll as text, so a level view reads exactly 0.00 for all
     * three.
     */
    private static final Pattern ANGLES = Pattern.compile("yaw (\\S+) pitch (\\S+) roll (\\S+)");

    /**
     * Finds the zombie within half a block of the given x and z, and fails the test if none is
     * there.
     */
    private static Zombie zombieAt(double x, double z) {
        for (Entity e : game.server().overworld().getAllEntities()) {
            if (e instanceof Zombie zombie && Math.abs(e.getX() - x) < 0.5 && Math.abs(e.getZ() - z) < 0.5) return zombie;
        }
        throw new AssertionError("no zombie near " + x + ", " + z);
    }

    /** Whether each camera line printed while playing the lines shows the view turned by a shake. */
    private static List<Boolean> shaken(String... lines) {
        // A reading counts as shaken unless yaw, pitch and roll all print exactly 0.00.
        return ANGLES.matcher(play(lines)).results()
                .map(m -> !(m.group(1).equals("0.00") && m.group(2).equals("0.00") && m.group(3).equals("0.00"))).toList();
    }

    @Test
    @Order(3)
    void hitboxHurtsAndStunsTheLivingInsideOnly() {
        // Gives and summons the stand, then spawns one zombie that the box will cover and one far
        // outside it.
        play("/stand give @s sp", "wait 2", "press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand",
                "spawn minecraft:zombie 0 0 2", "spawn minecraft:zombie 8 0 8", "wait 3");
        ServerPlayer owner = game.serverPlayer();
        StandEntity stand = UserStandData.getStandEntity(owner);
        assertNotNull(stand);
        Zombie inside = zombieAt(0, 2);
        Zombie outside = zombieAt(8, 8);

        // the box holds the owner, its stand and one zombie
        String out = play("/rcombat hitbox 0.5 0.5 1 4 2", "wait 2");
        // The zombie in the box drops from 20 to 15 health.
        assertEquals(15f, inside.getHealth(), out);
        assertTrue(StatusManager.has(inside, ModStatusesRegister.STUN));
        assertTrue(StatusManager.has(owner, ModStatusesRegister.COMBO), "the owner's combo starts");
        // The owner keeps full health at 40 even though the box covers them.
        assertEquals(40f, owner.getHealth());
        assertFalse(StatusManager.has(owner, ModStatusesRegister.STUN));
        assertFalse(StatusManager.has(stand, ModStatusesRegister.STUN), "its stand is left out");
        assertEquals(20f, outside.getHealth());
        assertFalse(StatusManager.has(outside, ModStatusesRegister.STUN));
    }

    @Test
    @Order(1)
    void shakeTurnsTheCameraThenSettlesAndCancelStopsIt() {
        // Ten one-tick readings follow the shake command, enough to cover its 2 + 3 + 2 ticks and
        // some level ticks after it.
        List<String> lines = new ArrayList<>(List.of("/shake @s set 5 1 0 2 3 2"));
        for (int i = 0; i < 10; i++) lines.addAll(List.of("wait 1", "camera"));
        List<Boolean> frames = shaken(lines.toArray(String[]::new));
        // 2 + 3 + 2 ticks of shake (the first one still level as it fades in), then the view is level again
        assertEquals(6, frames.stream().filter(b -> b).count(), frames.toString());
        // The last two readings show the view level again.
        assertEquals(List.of(false, false), frames.subList(8, 10), frames.toString());

        // The 100-tick hold would still be shaking the view; after cancel, both later readings are
        // level.
        frames = shaken("/shake @s set 5 1 0 2 100 2", "wait 6", "camera", "/shake @s cancel", "wait 2", "camera", "wait 3", "camera");
        assertEquals(List.of(true, false, false), frames);
    }

    @Test
    @Order(2)
    void shakeOnNobodyIsAnError() {
        // Each line fails in its own way: a target that matches no one, a zombie as a target, and
        // a set with too few numbers.
        String out = play("spawn minecraft:zombie 5 0 5", "wait 1", "/shake nobody set 1 1 0 1 1 1", "/shake @e cancel", "/shake @s set 1 1", "wait 1");
        assertTrue(out.contains("No player was found"), out);
        assertTrue(out.contains("Only players may be affected"), out);
        assertTrue(out.contains("Unknown or incomplete command"), out);
    }
}
