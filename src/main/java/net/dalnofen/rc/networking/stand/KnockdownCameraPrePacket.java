/*
 * Carries a camera position and a two-component rotation to the receiving side. There the whole
 * packet goes to Move.knockdownCameraPreClient on the main thread. A hand-written codec packs both
 * vectors as five floats.
 */
package net.dalnofen.rc.networking.stand;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.base.Move;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record KnockdownCameraPrePacket(Vec3 pos, Vec2 rot) implements CustomPacketPayload {

    public static final Type<KnockdownCameraPrePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "knockdown_camera_pre"));

    /**
     * Delegates to encode and decode below. These must write and read the same five floats in the
     * same order, or every later field shifts.
     */
    public static final StreamCodec<FriendlyByteBuf, KnockdownCameraPrePacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> encode(buf, packet),
                    buf -> decode(buf)
            );

    /**
     * Position components are doubles narrowed to float, so precision drops with distance: an x of
     * 1000000.3 arrives as 1000000.3125. The message is always 20 bytes, five floats of four bytes
     * each.
     */
    private static void encode(FriendlyByteBuf buf, KnockdownCameraPrePacket packet) {
        buf.writeFloat((float) packet.pos().x);
        buf.writeFloat((float) packet.pos().y);
        buf.writeFloat((float) packet.pos().z);

        buf.writeFloat(packet.rot().x);
        buf.writeFloat(packet.rot().y);
    }

    /**
     * Reads in encode's order: pos x, y, z, then rot x, y. The position floats widen back to
     * doubles, but the precision lost in encode stays lost.
     */
    private static KnockdownCameraPrePacket decode(FriendlyByteBuf buf) {
        Vec3 pos = new Vec3(
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat()
        );

        Vec2 rot = new Vec2(
                buf.readFloat(),
                buf.readFloat()
        );

        return new KnockdownCameraPrePacket(pos, rot);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(KnockdownCameraPrePacket packet, IPayloadContext context) {
            context.enqueueWork(() -> {
                Move.knockdownCameraPreClient(packet);
            });
        }
    }
}
