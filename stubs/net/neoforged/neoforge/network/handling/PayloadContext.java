// Stand-in helper for NeoForge's payload handling context (the real loader is not available here).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * The plain IPayloadContext the game builds per delivery: the receiving player, the receiving
 * side's main-thread executor (e.g. {@code server::execute} / {@code minecraft::execute}) and what
 * to do on disconnect.
 */
public class PayloadContext implements IPayloadContext {
    private final Player player;
    private final Executor mainThread;
    private final Consumer<Component> onDisconnect;

    public PayloadContext(Player player, Executor mainThread, Consumer<Component> onDisconnect) {
        this.player = player;
        this.mainThread = mainThread;
        this.onDisconnect = onDisconnect;
    }

    @Override
    public Player player() {
        return player;
    }

    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        return CompletableFuture.runAsync(task, mainThread);
    }

    @Override
    public void disconnect(Component reason) {
        onDisconnect.accept(reason);
    }
}
