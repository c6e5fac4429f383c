/*
 * Sends a field-of-view change made of a loop-back flag, a goal value, a tick count and the id of
 * an easing function. Senders build it through of, which turns an EasingFunction into its string
 * id. The receiver turns that id back with EasingFunction.byId and constructs a FovHandle from the
 * four values on the main thread. Registration goes through NetworkRegistry, and a failure in the
 * queued work disconnects with a translated message.
 */
package net.dalnofen.rc.networking;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.camera.fov.FovHandle;
import net.dalnofen.rc.utils.ValueEaser;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record FovMessage(Boolean loopBack, Double goalValue, Integer tick, String easingId) implements CustomPacketPayload {
    public static final Type<FovMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "fov_handle"));
    /**
     * Fields are written and read in the listed order: a boolean, a double, an int, then a UTF-8
     * string. Changing that order on one end breaks decoding on the other.
     */
    public static final StreamCodec<ByteBuf, FovMessage> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, FovMessage::loopBack,
            ByteBufCodecs.DOUBLE, FovMessage::goalValue,
            ByteBufCodecs.INT, FovMessage::tick,
            ByteBufCodecs.STRING_UTF8, FovMessage::easingId,
            FovMessage::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Convenience factory that accepts an {@link ValueEaser.EasingFunction}.
     * The easing must have an ID (created via {@code EasingFunction.named(id, fn)}).
     */
    public static FovMessage of(boolean loopBack, double goalValue, int tick, ValueEaser.EasingFunction easing) {
        String id = easing.id();
        // Only named easings have an id, and an unnamed one would give the receiver nothing to
        // look up. It is therefore rejected here, before any packet exists.
        if (id == null)
            throw new IllegalArgumentException("Easing function has no ID. Use EasingFunction.named(id, fn) to create named easings.");
        return new FovMessage(loopBack, goalValue, tick, id);
    }

    public static class Handler {
        public static void handleData(FovMessage data, final IPayloadContext context) {
            // This handler does not store the new FovHandle.
            context.enqueueWork(() -> new FovHandle(data.loopBack(), data.goalValue(), data.tick(), ValueEaser.EasingFunction.byId(data.easingId()))
            ).exceptionally(e -> {
                context.disconnect(Component.translatable("rcturbo.networking.failed", e.getMessage()));
                return null;
            });
        }
    }

    // Register payload handlers
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, FovMessage.Handler::handleData
        );
    }
}
