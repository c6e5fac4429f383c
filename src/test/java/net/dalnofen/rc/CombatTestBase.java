package net.dalnofen.rc;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.effects.status.StatusManager;
import net.dalnofen.rc.effects.status.register.ModStatusesRegister;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.AfterEach;

/** What the combat tests share: the stand out, a zombie in front of the player, a clean field after each test. */
abstract class CombatTestBase extends GameTestBase {
    /**
     * Group 1 is the spawned entity's id.
     */
    private static final Pattern SPAWNED = Pattern.compile("\\[spawn] minecraft:zombie #(\\d+)");

    /** Star Platinum given and summoned (the summon move over), facing +z. */
    static void standOut() {
        if (!UserStandData.isStandUser(game.serverPlayer())) play("/stand give @s sp", "wait 2");
        if (!UserStandData.isStandOn(game.serverPlayer()) || UserStandData.getStandEntity(game.serverPlayer()) == null) {
            // Stand on without an entity: one press puts it away before the summon below.
            if (UserStandData.isStandOn(game.serverPlayer())) play("press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 35");
            // 50 ticks let the summon move run out.
            play("press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand", "wait 50");
        }
        play("look 0 0");
    }

    /** A zombie spawned the given blocks ahead of the player (yaw 0 faces +z), sideways by dx. */
    static Zombie spawnAhead(double dx, double dz) {
        String out = play(String.format(Locale.ROOT, "spawn minecraft:zombie %.3f 0 %.3f",
                game.serverPlayer().getX() + dx, game.serverPlayer().getZ() + dz), "wait 1");
        Matcher m = SPAWNED.matcher(out);
        if (!m.find()) throw new AssertionError("no zombie spawned: " + out);
        return (Zombie) game.server().overworld().getEntity(Integer.parseInt(m.group(1)));
    }

    static int count(String out, String what) {
        // The limit of -1 keeps trailing empty pieces, so a match at the very end counts: "a,b,"
        // split on "," gives 3 pieces, count 2.
        return out.split(Pattern.quote(what), -1).length - 1;
    }

    @AfterEach
    void clearField() {
        // Releases every key a test may have held, so none carries into the next test.
        play("release key.attack", "release key.use", "release key.pickItem", "release key.sneak", "release key.back",
                "release key.left", "release key.right", "release key.jump", "look 0 0");
        for (Entity e : game.server().overworld().getAllEntities()) {
            if (e instanceof Zombie) {
                // Statuses are cleared before the discard.
                StatusManager.clearAll(e);
                e.discard();
            }
        }
        // the player's move and combo run out before the next test
        for (int i = 0; i < 60 && (ComboData.isAttacking(game.serverPlayer()) || !game.localPlayer().onGround()
                || StatusManager.has(game.serverPlayer(), ModStatusesRegister.STUN)); i++) play("wait 1");
        play("wait 2");
    }
}
