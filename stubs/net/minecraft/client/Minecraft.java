// Stand-in for Minecraft's net.minecraft.client.Minecraft (the real game is not available here).
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;

/** The client: its player and level, options, sounds, camera, and tasks for its next tick. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }

    public ModelManager getModelManager() { return modelManager; }

    /** Queues the task for the client thread's next tick. */
    public void execute(Runnable task) {
        synchronized (tasks) {
            // Always queued here; the game runs it at once when called on its own thread.
            tasks.add(task);
        }
    }

    /** Runs the tasks queued so far, on the client thread. */
    public void runAllTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) return;
            task.run();
        }
    }
}
