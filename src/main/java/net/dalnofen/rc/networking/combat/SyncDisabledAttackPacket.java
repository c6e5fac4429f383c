/*
 * Syncs whether attacking is disabled. On the main thread, the handler calls
 * ComboData.setAttacking with the received flag, but only where the player's level is client side.
 * Registration through NetworkRegistry is bidirectional, so this side check is what keeps a copy
 * received by the server from changing anything.
 */
package net.dalnofen.rc.networking.combat;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.networking.NetworkRegistry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record SyncDisabledAttackPacket(boolean isDisabledAttack) implements CustomPacketPayload {
    public static final Type<SyncDisabledAttackPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "sync_disabled_attack"));
    /**
     * A single boolean, written and read as one byte.
     */
    public static final StreamCodec<ByteBuf, SyncDisabledAttackPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SyncDisabledAttackPacket::isDisabledAttack,
            SyncDisabledAttackPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler {
        public static void handleData(SyncDisabledAttackPacket data, final IPayloadContext context) {
            // Handle the data on the main thread
            context.enqueueWork(() -> {
                Player player = context.player();
                //Only perform on client
                if (!player.level().isClientSide())
                    return;

                // The value is named isDisabledAttack, yet it is passed to setAttacking unchanged,
                // with no inversion.
                ComboData.setAttacking(player, data.isDisabledAttack());
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(final RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, SyncDisabledAttackPacket.Handler::handleData
        );
    }

}
