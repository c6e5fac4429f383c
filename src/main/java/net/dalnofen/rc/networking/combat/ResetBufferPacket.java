/*
 * Signals a reset and carries no data. On the main thread, the handler first clears the context
 * player's action counts in UserStandActionData, then resets BufferOutput's buffer. Both steps run
 * one after the other inside a single queued task.
 */
package net.dalnofen.rc.networking.combat;

import net.dalnofen.rc.keys.combat.BufferOutput;
import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.data.UserStandActionData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record ResetBufferPacket() implements CustomPacketPayload {
    public static final Type<ResetBufferPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "reset_buffer"));
    /**
     * StreamCodec.unit writes no bytes and decodes to this one shared instance. That works because
     * an empty record carries no state, so every instance is equal.
     */
    public static final StreamCodec<FriendlyByteBuf, ResetBufferPacket> STREAM_CODEC = StreamCodec.unit(new ResetBufferPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(ResetBufferPacket packet, final IPayloadContext context) {
            // Handle the data on the main thread
            context.enqueueWork(() -> {
                //Reset the current amount of actions that have been performed in the max buffer limit.
                UserStandActionData.resetCurrentAmounts(context.player());
                //Reset the buffer
                BufferOutput.resetBuffer();
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, ResetBufferPacket.Handler::handleData
        );
    }
}
