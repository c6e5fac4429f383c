/*
 * Describes one Photon effect to spawn: an id, an FX location, a position, two rotation angles, an
 * entity id and a first-person flag. It travels as a fixed-order byte layout. On receipt, the
 * handler queues work on the main thread and, for a client level, passes the packet to
 * PhotonParticleClientHandler through a callback bound by name. handleLocal takes the same path
 * for code that already holds a level and has no network context.
 */
package net.dalnofen.rc.networking.particle;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * <p>
 *   This is a custom {@link CustomPacketPayload} that spawns a Photon FX at a position or on an entity
 * </p >
 *
 * @param fx the FX to spawn
 */
@EventBusSubscriber(modid = "rcturbo")
public record PhotonParticlePacket(
        UUID particleId,
        ResourceLocation fx,
        double x,
        double y,
        double z,
        float rotX,
        float rotY,
        int entityId,
        boolean firstPersonHidden
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PhotonParticlePacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "photon_particle")
            );

    /**
     * The encoder and decoder must keep the same field order; the decoder depends on Java
     * evaluating constructor arguments left to right, so each read takes the next field on the
     * wire.
     */
    public static final StreamCodec<ByteBuf, PhotonParticlePacket> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // The UUID is sent as its two 64-bit halves, so particleId must not be null here.
                buf.writeLong(data.particleId().getMostSignificantBits());
                buf.writeLong(data.particleId().getLeastSignificantBits());
                ResourceLocation.STREAM_CODEC.encode(buf, data.fx());
                ByteBufCodecs.DOUBLE.encode(buf, data.x());
                ByteBufCodecs.DOUBLE.encode(buf, data.y());
                ByteBufCodecs.DOUBLE.encode(buf, data.z());
                ByteBufCodecs.FLOAT.encode(buf, data.rotX());
                ByteBufCodecs.FLOAT.encode(buf, data.rotY());
                ByteBufCodecs.INT.encode(buf, data.entityId());
                buf.writeBoolean(data.firstPersonHidden());
            },
            buf -> new PhotonParticlePacket(
                    new UUID(buf.readLong(), buf.readLong()),
                    ResourceLocation.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.DOUBLE.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.INT.decode(buf),
                    buf.readBoolean()
            )
    );

    /**
     * Null when PhotonParticleClientHandler or its handle method could not be found; both handlers
     * check for null and then do nothing.
     */
    private static final BiConsumer<PhotonParticlePacket, Level> CLIENT_HANDLER;

    static {
        BiConsumer<PhotonParticlePacket, Level> tmp = null;
        try {
            // The client class is named only as a string, so this class holds no direct reference
            // to it; a failed lookup leaves tmp null.
            final var cls = Class.forName("net.dalnofen.rc.networking.particle.PhotonParticleClientHandler");
            final var m = cls.getDeclaredMethod("handle", PhotonParticlePacket.class, Level.class);
            m.setAccessible(true);
            tmp = (pkt, lvl) -> {
                // Any exception thrown while invoking handle is caught here, so it never reaches
                // the exceptionally branch in handleData.
                try { m.invoke(null, pkt, lvl); } catch (Exception ignored) {}
            };
        } catch (Exception ignored) {}
        CLIENT_HANDLER = tmp;
    }

    // firstPersonHidden defaults to false
    public PhotonParticlePacket(UUID particleId, ResourceLocation fx,
                                double x, double y, double z,
                                float rotX, float rotY, int entityId) {
        // Defaults firstPersonHidden to false for callers that don't set it.
        this(particleId, fx, x, y, z, rotX, rotY, entityId, false);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(final PhotonParticlePacket data, final IPayloadContext context) {
            context.enqueueWork(() -> {
                // A server-side level or a missing callback makes this task do nothing.
                if (context.player().level().isClientSide() && CLIENT_HANDLER != null) {
                    CLIENT_HANDLER.accept(data, context.player().level());
                }
            }).exceptionally(e -> {
                // Only failures outside the reflective call, such as one from context.player(),
                // reach this point; it disconnects with the exception message in the translated
                // text.
                context.disconnect(Component.translatable("rcturbo.networking.failed", e.getMessage()));
                return null;
            });
        }

        public static void handleLocal(final PhotonParticlePacket data, final Level level) {
            if (level.isClientSide() && CLIENT_HANDLER != null) {
                CLIENT_HANDLER.accept(data, level);
            }
        }
    }
}
