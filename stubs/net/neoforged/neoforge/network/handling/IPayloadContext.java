// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext (the real loader is not available here).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the delivery: the receiving side's player and main thread. */
public interface IPayloadContext {
    /** The player of the receiving side: the server player on the server, the local player on the client. */
    Player player();

    /** Runs the task on the receiving side's main thread; the future fails if the task throws. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** Drops the connection with this reason. */
    void disconnect(Component reason);
}
