// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (the real game is not available here).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** The integrated server: its levels, players, commands, and the tasks queued for its next tick. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer() {
        // Always these three levels; the game creates its levels from the world's dimension data,
        // which data packs can extend.
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    /** A datapack reload (/reload): the commands are built anew, the old dispatcher dropped. */
    public void reloadResources() { commands = new Commands(); }

    /** Queues the task for the server thread's next tick. */
    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** One server tick: queued tasks run, then every level ticks. */
    public void tickServer() {
        Runnable task;
        while ((task = poll()) != null) task.run();
        for (ServerLevel level : levels.values()) level.tick();
    }

    private Runnable poll() {
        synchronized (tasks) {
            return tasks.poll();
        }
    }
}
