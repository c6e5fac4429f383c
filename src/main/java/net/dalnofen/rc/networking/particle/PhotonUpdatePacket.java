/*
 * Changes the offset, scale or rotation of a Photon executor already stored in
 * PhotonParticleRegistry under a particle id. The payload is the id, an int that selects the
 * change, and four floats. Received packets are queued on the main thread and, on a client level,
 * run the nested ClientExec through a callback bound by name; handleLocal reaches it directly. An
 * update for an id whose executor is missing or no longer alive removes that id from the registry
 * instead.
 */
package net.dalnofen.rc.networking.particle;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.particle.photon.PhotonParticleRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * <p>
 *   This is a custom {@link CustomPacketPayload} to update an existing Photon particle executor.
 * </p>
 *
 * @param particleId the UUID of the particle to update
 * @param updateType what to update: OFFSET (0), SCALE (1), or ROTATION (2)
 * @param v0 float 0
 * @param v1 float 1
 * @param v2 float 2
 * @param v3 float 3 (only used for rotation quaternion w component)
 */
@EventBusSubscriber(modid = "rcturbo")
public record PhotonUpdatePacket(
        UUID particleId,
        int updateType,
        float v0,
        float v1,
        float v2,
        float v3
) implements CustomPacketPayload {

    /**
     * Values of updateType; any other int is still sent but matches no case in ClientExec, so it
     * neither updates nor removes anything.
     */
    public static final int OFFSET = 0;
    public static final int SCALE = 1;
    public static final int ROTATION = 2;

    public static final CustomPacketPayload.Type<PhotonUpdatePacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "photon_update"));

    /**
     * Fixed layout: 16 bytes of UUID, the int type, then v0 to v3; v3 is always sent even when the
     * type ignores it, and the decoder reads the fields in the same order.
     */
    public static final StreamCodec<ByteBuf, PhotonUpdatePacket> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // particleId must be non-null, since both halves are read from it.
                buf.writeLong(data.particleId().getMostSignificantBits());
                buf.writeLong(data.particleId().getLeastSignificantBits());
                ByteBufCodecs.INT.encode(buf, data.updateType());
                ByteBufCodecs.FLOAT.encode(buf, data.v0());
                ByteBufCodecs.FLOAT.encode(buf, data.v1());
                ByteBufCodecs.FLOAT.encode(buf, data.v2());
                ByteBufCodecs.FLOAT.encode(buf, data.v3());
            },
            buf -> new PhotonUpdatePacket(
                    new UUID(buf.readLong(), buf.readLong()),
                    ByteBufCodecs.INT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf),
                    ByteBufCodecs.FLOAT.decode(buf)
            )
    );

    /**
     * Null when ClientExec or its execute method could not be found by name, in which case every
     * update is dropped.
     */
    private static final BiConsumer<PhotonUpdatePacket, Level> CLIENT_HANDLER;

    static {
        BiConsumer<PhotonUpdatePacket, Level> tmp = null;
        try {
            final var cls = Class.forName("net.dalnofen.rc.networking.particle.PhotonUpdatePacket$ClientExec");
            final var m = cls.getDeclaredMethod("execute", PhotonUpdatePacket.class, Level.class);
            m.setAccessible(true);
            tmp = (pkt, lvl) -> {
                // Exceptions thrown by execute are swallowed here and never reach the
                // exceptionally branch below.
                try { m.invoke(null, pkt, lvl); } catch (Exception ignored) {}
            };
        } catch (Exception ignored) {}
        CLIENT_HANDLER = tmp;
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
        public static void handleData(final PhotonUpdatePacket data, final IPayloadContext context) {
            context.enqueueWork(() -> {
                if (context.player().level().isClientSide() && CLIENT_HANDLER != null) {
                    CLIENT_HANDLER.accept(data, context.player().level());
                }
            }).exceptionally(e -> {
                // Reached only for failures outside the reflective call; it disconnects with the
                // exception's message.
                context.disconnect(Component.translatable("rcturbo.networking.failed", e.getMessage()));
                return null;
            });
        }

        public static void handleLocal(final PhotonUpdatePacket data, final Level level) {
            if (level.isClientSide() && CLIENT_HANDLER != null) {
                CLIENT_HANDLER.accept(data, level);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientExec {

        static void execute(PhotonUpdatePacket data, Level level) {
            final var exec = PhotonParticleRegistry.get(data.particleId());
            // All three checks must pass; a registered executor whose runtime is null or no longer
            // alive counts as stale and is removed.
            if (exec != null && exec.getRuntime() != null && exec.getRuntime().isAlive()) {
                switch (data.updateType()) {
                    // OFFSET and SCALE take v0, v1, v2 as x, y, z and ignore v3; SCALE with (2, 2,
                    // 2, 0) sets the scale to (2, 2, 2).
                    case OFFSET -> exec.setOffset(new Vector3f(data.v0(), data.v1(), data.v2()));
                    case SCALE -> exec.setScale(new Vector3f(data.v0(), data.v1(), data.v2()));
                    // v0 to v3 become x, y, z, w of the quaternion as given, with no normalization
                    // here; (0, 0, 0, 1) is the identity.
                    case ROTATION -> exec.setRotation(new Quaternionf(data.v0(), data.v1(), data.v2(), data.v3()));
                }
            } else {
                // Executor missing or no longer alive: clean up the stale registry entry.
                PhotonParticleRegistry.remove(data.particleId());
            }
        }
    }
}
