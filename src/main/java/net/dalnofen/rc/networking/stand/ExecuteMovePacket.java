/*
 * Turns a key press, described by key type, sneak flag and airborne flag, into a played stand move
 * on the receiving side. The handler rebuilds an AttackInput from the three fields and asks the
 * player's stand moveset which Move matches it for that player, then plays it. Nothing happens
 * when ComboData.disabledHit rules the player out, when the player has no stand, or when no move
 * matches.
 */
package net.dalnofen.rc.networking.stand;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.keys.combat.AttackInput;
import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.Stand;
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
public record ExecuteMovePacket(AttackInput.KeyType keyType, boolean isSneaking, boolean isInAir) implements CustomPacketPayload {

    public static final Type<ExecuteMovePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "execute_move"));

    /**
     * Sends the enum as one byte holding its ordinal. The & 0xFF undoes sign extension, so ordinal
     * 200, written as byte -56, reads back as index 200. Both ends must share the same constant
     * order, and an index past the last constant throws ArrayIndexOutOfBoundsException.
     */
    private static final StreamCodec<ByteBuf, AttackInput.KeyType> KEY_TYPE_CODEC =
            ByteBufCodecs.BYTE.map(
                    b -> AttackInput.KeyType.values()[b & 0xFF],
                    k -> (byte) k.ordinal()
            );

    /**
     * Fields are written and read in this order: one key byte, then sneaking, then in-air. Each
     * boolean takes one byte, so the message is three bytes in all.
     */
    public static final StreamCodec<ByteBuf, ExecuteMovePacket> STREAM_CODEC =
            StreamCodec.composite(
                    KEY_TYPE_CODEC, ExecuteMovePacket::keyType,
                    ByteBufCodecs.BOOL, ExecuteMovePacket::isSneaking,
                    ByteBufCodecs.BOOL, ExecuteMovePacket::isInAir,
                    ExecuteMovePacket::new
            );



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(ExecuteMovePacket data, IPayloadContext context) {
            context.enqueueWork(() -> {
                // This runs first, so a player who cannot hit never reaches the stand or moveset
                // lookup.
                if (ComboData.disabledHit(context.player())) return;

                Stand stand = UserStandData.getStand(context.player());
                if (stand == null) return;

                Move move = stand.getMoveset()
                        .getMove(
                                new AttackInput(data.keyType(), data.isSneaking(), data.isInAir()),
                                context.player()
                        );

                if (move != null) {
                    move.play();
                }
            });
        }
    }
}
