/*
 * Asks the receiving side to summon the player's stand. The handler looks up the player's Stand,
 * takes the summon move its moveset gives for that player, and plays it. The payload is empty, so
 * the request carries nothing but its type.
 */
package net.dalnofen.rc.networking.stand;

import io.netty.buffer.ByteBuf;

import net.dalnofen.rc.networking.NetworkRegistry;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.Stand;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public record SummonStandPacket() implements CustomPacketPayload {

    public static final Type<SummonStandPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "summon_stand"));

    /**
     * Uses the plain netty ByteBuf codec type. As a unit codec it writes and reads zero bytes.
     */
    public static final StreamCodec<ByteBuf, SummonStandPacket> STREAM_CODEC =
            StreamCodec.unit(new SummonStandPacket());



    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    public static class Handler {
        public static void handleData(SummonStandPacket data, IPayloadContext context) {
            context.enqueueWork(() -> {
                Stand stand = UserStandData.getStand(context.player());
                // A player with no stand ends the work here, before the moveset is touched.
                if (stand == null) return;

                // The summon move is fetched for this particular player and played at once, all
                // inside the queued main-thread task.
                stand.getMoveset()
                        .summonMove(context.player())
                        .play();
            });
        }
    }
}
