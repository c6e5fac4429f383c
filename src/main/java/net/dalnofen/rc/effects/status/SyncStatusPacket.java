/*
 * Carries one status change (entity UUID, status id, added or removed) from server to client. It
 * is serialized as a UTF-8 UUID string, a UTF-8 id and a boolean. The payload is registered with
 * its handler when the payload-registration event fires. On receipt, the handler queues work that
 * updates the client-side id sets in StatusManager.
 */
package net.dalnofen.rc.effects.status;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.dalnofen.rc.networking.NetworkRegistry;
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
public record SyncStatusPacket(
        UUID entityUUID,
        String statusId,
        boolean active
) implements CustomPacketPayload {

    public static final Type<SyncStatusPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "sync_status"));

    /**
     * The UUID travels as its string form and is parsed back in createPacket, so field order here
     * must match the constructor arguments used there.
     */
    public static final StreamCodec<ByteBuf, SyncStatusPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, packet -> packet.entityUUID().toString(),
                    ByteBufCodecs.STRING_UTF8, SyncStatusPacket::statusId,
                    ByteBufCodecs.BOOL, SyncStatusPacket::active,
                    (uuidStr, id, active) -> createPacket(uuidStr, id, active)
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Registration happens during the payload-registration event, and the highest priority makes
     * this handler run before normal-priority listeners of that event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(
                TYPE,
                STREAM_CODEC,
                Handler::handleData
        );
    }

    private static SyncStatusPacket createPacket(String uuidStr, String id, Boolean active) {
        // UUID.fromString throws IllegalArgumentException if the decoded string is not a valid
        // UUID.
        return new SyncStatusPacket(UUID.fromString(uuidStr), id, active);
    }

    public static class Handler {
        public static void handleData(final SyncStatusPacket data, final IPayloadContext context) {
            // enqueueWork defers the update from the network thread to the main thread, where
            // tickClientPlayer reads the same sets.
            context.enqueueWork(() -> {
                // The guard means only the client side applies the change; a server-side receipt
                // leaves the sets untouched.
                if (!context.player().level().isClientSide()) return;

                if (data.active()) {
                    StatusManager.clientAdd(data.entityUUID(), data.statusId());
                } else {
                    StatusManager.clientRemove(data.entityUUID(), data.statusId());
                }
            });
        }
    }
}
