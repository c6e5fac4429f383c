/*
 * Carries a velocity as three doubles and, when handled, replaces the receiving context's player
 * movement with it on the main thread. The record, its codec and its handler are registered
 * together by the annotated event subscriber.
 */
package net.dalnofen.rc.networking.motion;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record ApplyMotionPacket(
        double x,
        double y,
        double z
) implements CustomPacketPayload {

    public static final Type<ApplyMotionPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo","apply_motion")
            );

    /**
     * Writes and reads x, y, then z as doubles, 24 bytes in all; this lambda order is the wire
     * order, so any new field must sit in the same position on both sides.
     */
    public static final StreamCodec<ByteBuf, ApplyMotionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, ApplyMotionPacket::x,
            ByteBufCodecs.DOUBLE, ApplyMotionPacket::y,
            ByteBufCodecs.DOUBLE, ApplyMotionPacket::z,
            ApplyMotionPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(final ApplyMotionPacket data, final IPayloadContext context) {
            // setDeltaMovement sets the motion rather than adding to it, so (0, 1.2, 0) leaves the
            // player moving at exactly that vector.
            context.enqueueWork(() -> context.player().setDeltaMovement(new Vec3(data.x(), data.y(), data.z())));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

}
