// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector (the real game is not available here).
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// One parsed selector: '@s', '@p', '@a', '@e', a player name or an entity UUID.
public class EntitySelector {
    private final char kind;
    private final String playerName;
    private final UUID entityUUID;
    private final boolean includesEntities;

    private EntitySelector(char kind, String playerName, UUID entityUUID, boolean includesEntities) {
        this.kind = kind;
        this.playerName = playerName;
        this.entityUUID = entityUUID;
        this.includesEntities = includesEntities;
    }

    public static EntitySelector ofKind(char kind) {
        // '@s' does not count as "entities": a players-only argument takes it and keeps the source if it is a player.
        return new EntitySelector(kind, null, null, kind == 'e');
    }

    public static EntitySelector ofPlayerName(String name) {
        return new EntitySelector('n', name, null, false);
    }

    public static EntitySelector ofUUID(UUID uuid) {
        return new EntitySelector('u', null, uuid, true);
    }

    public int getMaxResults() {
        return kind == 'a' || kind == 'e' ? Integer.MAX_VALUE : 1;
    }

    public boolean includesEntities() {
        return includesEntities;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        List<Entity> found = new ArrayList<>();
        switch (kind) {
            case 's' -> {
                if (source.getEntity() != null) {
                    found.add(source.getEntity());
                }
            }
            case 'e', 'u' -> {
                for (ServerLevel level : source.getServer().getAllLevels()) {
                    for (Entity entity : level.getAllEntities()) {
                        if (kind == 'e' ? entity.isAlive() : entity.getUUID().equals(entityUUID)) {
                            found.add(entity);
                        }
                    }
                }
            }
            default -> found.addAll(findPlayers(source));
        }
        return found.size() > getMaxResults() ? found.subList(0, getMaxResults()) : found;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> found = new ArrayList<>();
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        switch (kind) {
            case 's' -> {
                if (source.getEntity() instanceof ServerPlayer player) {
                    found.add(player);
                }
            }
            case 'a' -> found.addAll(online);
            case 'n' -> online.stream()
                    .filter(p -> p.getName().getString().equalsIgnoreCase(playerName))
                    .findFirst().ifPresent(found::add);
            case 'p' -> online.stream()
                    .filter(p -> p.isAlive() && (source.getLevel() == null || p.level() == source.getLevel()))
                    .min(Comparator.comparingDouble(p -> distanceSqr(p.position(), source.getPosition())))
                    .ifPresent(found::add);
            default -> {
                for (Entity entity : findEntities(source)) {
                    if (entity instanceof ServerPlayer player) {
                        found.add(player);
                    }
                }
            }
        }
        return found;
    }

    private static double distanceSqr(Vec3 a, Vec3 b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        double dz = a.z - b.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
