package net.dalnofen.rc.networking.particle;

import com.lowdragmc.photon.client.fx.EntityEffectExecutor;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.particle.photon.PhotonParticleRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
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

import org.jetbrains.annotations.Nullable;

/**
 * <p>
 *   This is a custom {@link CustomPacketPayload} that cancels Photon particle effects.
 *   Supports two modes:
 *   <ul>
 *     <li>Particle mode: cancels a specific photon particle by UUID</li>
 *     <li>Entity mode: cancels FX attached to a specific entity, optionally filtered by FX ResourceLocation</li>
 *   </ul>
 * </p>
 *
 * <p>The {@code fx} field in entity mode is nullable -- if null, ALL FX on that entity are cancelled.
 * If set, only FX matching that ResourceLocation are cancelled.</p>
 *
 * @param particleId the UUID of the particle to cancel, or null for entity mode
 * @param entityId   the entity to cancel FX on (used when particleId is null), or -1
 * @param fx         optional FX ResourceLocation to filter by (null = cancel ALL FX on entity)
 */
@EventBusSubscriber(modid = "rcturbo")
public record PhotonCancelPacket(
        @Nullable UUID particleId,
        int entityId,
        @Nullable ResourceLocation fx
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PhotonCancelPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "photon_cancel"));

    /**
     * Wire layout: a flag, then either two UUID longs (particle mode) or an int entity id plus an
     * optional flagged ResourceLocation (entity mode).
     */
    public static final StreamCodec<ByteBuf, PhotonCancelPacket> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // The flag picks the mode, so in particle mode entityId and fx are never sent and
                // decode back as -1 and null.
                buf.writeBoolean(data.particleId() != null);
                if (data.particleId() != null) {
                    buf.writeLong(data.particleId().getMostSignificantBits());
                    buf.writeLong(data.particleId().getLeastSignificantBits());
                } else {
                    ByteBufCodecs.INT.encode(buf, data.entityId());
                    // Optional FX filter
                    buf.writeBoolean(data.fx() != null);
                    if (data.fx() != null) {
                        ResourceLocation.STREAM_CODEC.encode(buf, data.fx());
                    }
                }
            },
            buf -> {
                // Must mirror the encoder's branch order exactly; reading the UUID halves in a
                // different order would yield a different id.
                if (buf.readBoolean()) {
                    return new PhotonCancelPacket(new UUID(buf.readLong(), buf.readLong()));
                } else {
                    int eid = ByteBufCodecs.INT.decode(buf);
                    // Optional FX filter
                    ResourceLocation fx = buf.readBoolean()
                            ? ResourceLocation.STREAM_CODEC.decode(buf)
                            : null;
                    return new PhotonCancelPacket(eid, fx);
                }
            }
    );

    /**
     * Resolved by reflection so this class never names client-only types directly; it stays null
     * when the lookup fails, which turns handling into a no-op.
     */
    private static final BiConsumer<PhotonCancelPacket, Level> CLIENT_HANDLER;

    static {
        BiConsumer<PhotonCancelPacket, Level> tmp = null;
        try {
            final var cls = Class.forName("net.dalnofen.rc.networking.particle.PhotonCancelPacket$ClientExec");
            final var m = cls.getDeclaredMethod("execute", PhotonCancelPacket.class, Level.class);
            m.setAccessible(true);
            tmp = (pkt, lvl) -> {
                // Any failure inside the client call is swallowed here, so it never reaches the
                // disconnect path in handleData.
                try { m.invoke(null, pkt, lvl); } catch (Exception ignored) {}
            };
        } catch (Exception ignored) {}
        CLIENT_HANDLER = tmp;
    }

    /** Construct a particle-mode cancel packet. */
    public PhotonCancelPacket(UUID particleId) {
        this(particleId, -1, null);
    }

    /** Construct an entity-mode cancel packet with optional FX filter. */
    public PhotonCancelPacket(int entityId, @Nullable ResourceLocation fx) {
        this(null, entityId, fx);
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
        public static void handleData(final PhotonCancelPacket data, final IPayloadContext context) {
            context.enqueueWork(() -> {
                // Cancels run only on a client level; on a dedicated server the handler is null
                // anyway.
                if (context.player().level().isClientSide() && CLIENT_HANDLER != null) {
                    CLIENT_HANDLER.accept(data, context.player().level());
                }
            }).exceptionally(e -> {
                // A failure in the queued work drops the connection, with the error message in the
                // reason.
                context.disconnect(Component.translatable("rcturbo.networking.failed", e.getMessage()));
                return null;
            });
        }

        /**
         * Same client-side path for callers that already hold a level and have no packet context.
         */
        public static void handleLocal(final PhotonCancelPacket data, final Level level) {
            if (level.isClientSide() && CLIENT_HANDLER != null) {
                CLIENT_HANDLER.accept(data, level);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientExec {

        static void execute(PhotonCancelPacket data, Level level) {
            // Safe only because execute runs solely when the level reports client side.
            final var clientLevel = (ClientLevel) level;

            if (data.particleId() != null) {
                // Particle mode: cancel specific particle
                final var exec = PhotonParticleRegistry.get(data.particleId());
                // An executor that never got a runtime has nothing to destroy, so the registry
                // kills it directly instead.
                if (exec != null) {
                    if (exec.getRuntime() != null) {
                        exec.getRuntime().destroy(true);
                    } else {
                        PhotonParticleRegistry.forceKill(data.particleId());
                    }
                }
                // Removed in every case, including an unknown id, so a cancel always clears the
                // registry entry.
                PhotonParticleRegistry.remove(data.particleId());
            } else {
                // Entity mode: cancel FX on specific entity
                final var entity = clientLevel.getEntity(data.entityId());
                if (entity == null) return;

                final var executors = EntityEffectExecutor.CACHE.get(entity);
                if (executors == null) return;

                // Cancel matching executors (all if fx is null, filtered if fx is specified)
                for (final var exec : List.copyOf(executors)) {
                    // A null filter matches every executor on the entity.
                    if (data.fx() != null && !data.fx().equals(exec.getFx().getFxLocation())) {
                        continue; // Skip non-matching FX
                    }
                    if (exec.getRuntime() != null) {
                        exec.getRuntime().destroy(true);
                    } else {
                        // No runtime yet — directly remove from cache
                        EntityEffectExecutor.CACHE.get(entity).remove(exec);
                    }
                }
            }
        }
    }
}
