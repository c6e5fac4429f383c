/*
 * Plays guard, lock and stun situations in the live game and checks both the server state and the
 * client's view. Holding back guards against the hits that match the player's stance, and a hit
 * that gets through breaks the guard and stuns. A stunned player can neither start a move nor
 * walk, and a stunned zombie neither walks nor hurts until the stun ends. Lock turns the player
 * toward its target and places the camera, and it lets go on release or when the target dies. A
 * hit cancels the current move but not the unsummon.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.effects.status.Status;
import net.dalnofen.rc.effects.status.StatusInstance;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

class GuardLockStunTest extends CombatTestBase {
    /**
     * Groups 1 to 4 are the camera type and position; group 5 is the field of view.
     */
    private static final Pattern CAMERA = Pattern.compile("\\[camera] type (\\S+) at \\(([-\\d.]+), ([-\\d.]+), ([-\\d.]+)\\).* fov ([\\d.]+)");

    @Test
    void guardTanksTheZombiesHitsUntilReleased() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        // Holding back raises the guard, and the two ticks let both the server and client copies
        // see it.
        play("press key.back", "wait 2");
        assertTrue(UserStandActionData.isBlocking(player) && UserStandActionData.isBlocking(game.localPlayer()), "blocking on both sides");
        float health = player.getHealth();
        // The zombie spawns 1.2 blocks ahead, close enough to strike during the 25 ticks below.
        spawnAhead(0, 1.2);
        String out = play("wait 25");
        assertTrue(out.contains("rcturbo:core_mechanics.block") && out.contains("photon:e_block"), out);
        assertEquals(health, player.getHealth(), "the hits are cancelled");

        play("release key.back", "wait 2");
        assertFalse(UserStandActionData.isBlocking(player) || UserStandActionData.isBlocking(game.localPlayer()));
        play("wait 25");
        assertTrue(player.getHealth() < health, "hit again once the guard is down");
    }

    @Test
    void guardStopsHitsByHeightAndAStunnedPlayerCannotActOrWalk() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        // The zombie stands 20 blocks away and is used only as the owner of the hits built below.
        Zombie owner = spawnAhead(0, 20);
        play("press key.back", "wait 2");
        float health = player.getHealth();

        // Each hit helper gets damage 1 and stun 20, and applying them directly sets their height
        // without relying on a zombie's reach.
        hit(ComboHit.createHitHigh(owner, 1, 20, null, null), player);
        assertEquals(health, player.getHealth(), "a high hit is blocked standing");
        play("press key.sneak", "wait 2");
        hit(ComboHit.createHitLow(owner, 1, 20, null, null), player);
        assertEquals(health, player.getHealth(), "a low hit is blocked crouching");
        hit(ComboHit.createHitHigh(owner, 1, 20, null, null), player);
        // The crouching player takes the unblocked high hit of 1, checked within 0.05.
        assertEquals(health - 1, player.getHealth(), 0.05, "a high hit is not blocked crouching");
        assertTrue(StatusManager.has(player, ModStatusesRegister.STUN));
        assertFalse(UserStandActionData.isBlocking(player), "the hit broke the guard");

        // stunned: no move starts and the movement keys do nothing
        double z = game.localPlayer().getZ();
        // With the stun still on, neither the attack tap nor five ticks of walking forward has any
        // effect.
        String out = play("release key.sneak", "release key.back", "wait 1", "press key.attack", "wait 1", "release key.attack", "press key.forward", "wait 5", "release key.forward");
        assertFalse(out.contains("anim=5l"), out);
        assertEquals(z, game.localPlayer().getZ(), 1e-6);
    }

    /**
     * Lands the hit on the target alone, then waits one tick for its effects to settle.
     */
    private static void hit(ComboHit hit, Entity target) {
        hit.applyOnEntityList(List.of(target));
        play("wait 1");
    }

    @Test
    void lockFacesTheTargetPlacesTheCameraAndReleases() {
        standOut();
        Zombie zombie = spawnAhead(0, 8);
        // Lock is tapped at the zombie 8 blocks ahead; three ticks let the lock camera take
        // effect.
        String out = play("press key.rc.combat.lock", "wait 1", "release key.rc.combat.lock", "wait 3", "camera");
        assertTrue(out.contains("rcturbo:lock.success"), out);
        Matcher cam = CAMERA.matcher(out);
        assertTrue(cam.find(), out);
        assertEquals("THIRD_PERSON_BACK", cam.group(1));
        // The camera sits more than 3 blocks toward -x from the player, beside and behind them.
        assertTrue(Double.parseDouble(cam.group(2)) < game.localPlayer().getX() - 3, "placed beside and behind: " + out);
        // The field of view above 72 shows the lock's pulse.
        assertTrue(Double.parseDouble(cam.group(5)) > 72, "the view pulses: " + out);

        double x0 = game.localPlayer().getX();
        // Facing +z, strafing left moves the player toward +x, and the lock should keep turning
        // them toward the zombie.
        play("press key.left", "wait 10", "release key.left", "wait 2");
        double dx = zombie.getX() - game.localPlayer().getX(), dz = zombie.getZ() - game.localPlayer().getZ();
        assertTrue(game.localPlayer().getX() - x0 > 0.1, "moved sideways");
        // atan2(-dx, dz) gives the yaw that faces the zombie, which must match the player's yaw
        // within 1.5 degrees.
        assertEquals(Math.toDegrees(Math.atan2(-dx, dz)), game.localPlayer().getYRot(), 1.5, "still facing the target");

        out = play("press key.rc.combat.lock", "wait 1", "release key.rc.combat.lock", "wait 3", "camera");
        assertTrue(out.contains("rcturbo:lock.cancel") && out.contains("type FIRST_PERSON"), out);
        // Facing away at yaw 180, with the zombie behind, the lock fails.
        assertTrue(play("look 180 0", "press key.rc.combat.lock", "wait 1", "release key.rc.combat.lock", "wait 1").contains("rcturbo:lock.fail"));

        // locked again, the target dies: the lock lets go by itself
        dx = zombie.getX() - game.localPlayer().getX();
        dz = zombie.getZ() - game.localPlayer().getZ();
        // Turns to face the zombie again, using the same yaw formula, and locks on.
        play(String.format(Locale.ROOT, "look %.2f 0", Math.toDegrees(Math.atan2(-dx, dz))), "press key.rc.combat.lock", "wait 1", "release key.rc.combat.lock", "wait 2");
        out = "";
        for (int i = 0; i < 4; i++) {
            // Each hitbox is centred on the zombie's current spot, and the 12-tick waits space the
            // hits until it dies.
            out += play(String.format(Locale.ROOT, "/rcombat hitbox %.3f 1 %.3f 2 2", zombie.getX(), zombie.getZ()), "wait 12");
        }
        out += play("camera");
        assertFalse(zombie.isAlive());
        assertTrue(out.contains("rcturbo:lock.cancel") && out.contains("type FIRST_PERSON"), out);
    }

    @Test
    void aZombieStunnedByAHitboxNeitherWalksNorHurtsUntilTheStunEnds() {
        ServerPlayer player = game.serverPlayer();
        float health = player.getHealth();
        double px = player.getX(), pz = player.getZ();
        // Spawns two zombies, 1.2 and 4.2 blocks ahead, with the hitbox centred 2.7 ahead between
        // them so both fall inside.
        String out = play(String.format(Locale.ROOT, "spawn minecraft:zombie %.3f 0 %.3f", px, pz + 4.2),
                String.format(Locale.ROOT, "spawn minecraft:zombie %.3f 0 %.3f", px, pz + 1.2),
                String.format(Locale.ROOT, "/rcombat hitbox %.3f 1 %.3f 3.6 2", px, pz + 2.7), "wait 4");
        // Collects the zombies within 5 blocks of the player's box; exactly the two just spawned
        // are expected.
        List<Zombie> zombies = game.server().overworld().getEntitiesOfClass(Zombie.class, player.getBoundingBox().inflate(5), z -> true);
        assertEquals(2, zombies.size(), out);
        // The far zombie is the one with the larger z.
        Zombie far = zombies.get(0).getZ() > zombies.get(1).getZ() ? zombies.get(0) : zombies.get(1);
        assertTrue(zombies.stream().allMatch(z -> StatusManager.has(z, ModStatusesRegister.STUN)));
        // Still within 0.001 of where it spawned, the far zombie has not moved.
        assertEquals(pz + 4.2, far.getZ(), 1e-3, "not walking");
        assertEquals(health, player.getHealth(), "the near one's hit did nothing");

        // After 22 more ticks the stuns have run out, and with them the combo.
        play("wait 22");
        assertFalse(StatusManager.has(far, ModStatusesRegister.STUN));
        assertFalse(StatusManager.has(player, ModStatusesRegister.COMBO), "the combo ended with the stuns");
        assertTrue(far.getZ() < pz + 4.0, "walking again");
        // The near zombie's next hit takes 3.
        assertEquals(health - 3, player.getHealth(), 1e-4, "the next hit lands");

        // a last status that ends itself in its tick, and whose end stuns: the new stun is kept
        Status ending = new Status() {
            @Override
            public String getId() { return "ending"; }

            @Override
            public void onTick(Entity entity, StatusInstance instance) { StatusManager.remove(entity, this); }

            @Override
            public void onRemove(Entity entity) { StatusManager.add(entity, ModStatusesRegister.STUN, 40); }
        };
        // Added for 100 ticks, it removes itself on its first tick.
        StatusManager.add(far, ending, 100);
        play("wait 2");
        assertFalse(StatusManager.has(far, ending));
        // The stun added during the removal is kept, not cleared along with the ending status.
        assertTrue(StatusManager.has(far, ModStatusesRegister.STUN));
    }

    @Test
    void aHitCancelsTheCurrentMoveButNotTheSummon() {
        standOut();
        ServerPlayer player = game.serverPlayer();
        // Turned to yaw 180, spawnAhead still places the zombie on +z, which is now behind the
        // player.
        play("look 180 0");
        spawnAhead(0, 1.2); // behind: it hits at once, then every 20 ticks
        // Waits so the medium starts while the zombie's next strike is due.
        play("wait 13");
        float health = player.getHealth();
        String out = play("press key.use", "wait 1", "release key.use", "wait 10");
        assertTrue(player.getHealth() < health, "hit during the medium");
        assertFalse(ComboData.isAttacking(player), "the medium was cancelled");
        out += play("wait 8");
        assertEquals(1, count(out, "anim=5m"), out);
        // Only two swing sounds came, so the medium's later swings were cancelled by the hit.
        assertEquals(2, count(out, "rcturbo:hits.motion"), "its later swings never came: " + out);

        // put away while being hit: the unsummon still ends with the stand gone
        health = player.getHealth();
        // 36 ticks let the unsummon finish while the zombie keeps hitting.
        out = play("press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 36");
        assertTrue(out.contains("anim=unsummon") && player.getHealth() < health, out);
        assertFalse(UserStandData.isStandOn(player));
        assertNull(UserStandData.getStandEntity(player));
    }

    @Test
    void cameraModeThirdPersonSetsTheCameraType() {
        // Setting the vanilla third_person mode switches the camera type to THIRD_PERSON_FRONT,
        // and clear returns it to first person.
        assertTrue(play("/camera @s set minecraft:third_person", "wait 2", "camera").contains("[camera] type THIRD_PERSON_FRONT"));
        assertTrue(play("/camera @s clear", "wait 2", "camera").contains("[camera] type FIRST_PERSON"));
    }
}
