/*
 * Lists the players in a level whose position lies within a radius of a point, with the edge
 * included.
 */
package net.dalnofen.rc.utils;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PlayerUtils {

    public static List<Player> getPlayersInRadius(Level level, Vec3 pos, double radius) {
        // Comparing squared distances avoids square roots. Radius 5 becomes 25, so a player
        // exactly 5 away is kept.
        double radiusSqr = radius * radius;

        return level.players().stream()
                .filter(player -> player.position().distanceToSqr(pos) <= radiusSqr)
                .collect(Collectors.toList());
    }

}
