/*
 * Carries an ordered list of client camera commands from server to client. A sender chains builder
 * calls such as mode, position or fadeColor, and each call appends one Handle. encode writes the
 * count, then for each handle its HandleType tag and its own fields; decode reads each tag and
 * lets the matching HandleType constant rebuild the handle. On receipt, Handler queues work that
 * runs every handle's apply in list order against the client CameraManager and CameraFade
 * singletons, so later commands in one packet act after earlier ones.
 */
package net.dalnofen.rc.camera.network;

import java.util.ArrayList;
import java.util.List;

import net.dalnofen.rc.camera.client.CameraFade;
import net.dalnofen.rc.camera.client.CameraManager;
import net.dalnofen.rc.camera.client.ExtendedOptions;
import net.dalnofen.rc.camera.common.CameraLookTarget;
import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.EasingType;
import net.dalnofen.rc.camera.data.ServerCameraModeManager;
import net.dalnofen.rc.networking.NetworkRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "rcturbo")
public final class CameraPacket implements CustomPacketPayload {
    public static final Type<CameraPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("rcturbo", "camera"));
    public static final StreamCodec<FriendlyByteBuf, CameraPacket> STREAM_CODEC = StreamCodec.of((buf, packet) -> packet.encode(buf), CameraPacket::decode);
    /**
     * The order of this list is the order the commands are applied on the client; duplicates are
     * kept and each one is applied in turn.
     */
    private final List<Handle> handles = new ArrayList<>();

    /**
     * Each builder returns this so calls chain, e.g. new
     * CameraPacket().clear(false).mode(m).position(p) carries three handles and the clear runs
     * first.
     */
    public CameraPacket mode(CameraMode mode) {
        this.handles.add(new Handle.SetMode(mode));
        return this;
    }

    public CameraPacket easing(EasingType type, float time) {
        this.handles.add(new Handle.SetEasing(type, time));
        return this;
    }

    /**
     * The position travels as three floats (see SetPosition.write), so coordinates lose double
     * precision on the way.
     */
    public CameraPacket position(Vec3 pos) {
        this.handles.add(new Handle.SetPosition(pos));
        return this;
    }

    public CameraPacket rotation(Vec2 rot) {
        this.handles.add(new Handle.SetRotation(rot));
        return this;
    }

    public CameraPacket lookAt(CameraLookTarget target) {
        this.handles.add(new Handle.SetLookAt(target));
        return this;
    }

    /**
     * Adds a handle that switches off both the rotation and the position override on the client
     * and touches no other camera option.
     */
    public CameraPacket defaultRotPos() {
        this.handles.add(new Handle.Default());
        return this;
    }

    /**
     * When disableFreeCam is true, freecam is also turned off through ExtendedOptions after the
     * camera manager is cleared.
     */
    public CameraPacket clear(boolean disableFreeCam) {
        this.handles.add(new Handle.Clear(disableFreeCam));
        return this;
    }

    public CameraPacket fadeTimings(int fadeIn, int hold, int fadeOut) {
        this.handles.add(new Handle.FadeTimings(fadeIn, hold, fadeOut));
        return this;
    }

    public CameraPacket fadeColor(int r, int g, int b) {
        this.handles.add(new Handle.FadeColor(r, g, b));
        return this;
    }

    /**
     * The int count comes first so decode knows how many tagged entries follow; writeEnum stores
     * each tag as the constant's ordinal, so the order of the HandleType constants must match on
     * both sides.
     */
    private void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.handles.size());
        for (Handle handle : this.handles) {
            buf.writeEnum(handle.type());
            handle.write(buf);
        }
    }

    /**
     * Mirrors encode: for each of size entries it reads the ordinal tag and hands the rest to that
     * constant's read, which must consume exactly the bytes the handle's write produced, or every
     * following handle is misread. A size of zero yields a packet with no handles, which applies
     * nothing.
     */
    private static CameraPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        CameraPacket packet = new CameraPacket();
        for (int i = 0; i < size; ++i) {
            HandleType type = buf.readEnum(HandleType.class);
            packet.handles.add(type.read(buf));
        }
        return packet;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork defers the body to the main thread of the receiving side instead of running it
     * on the network thread.
     */
    public static class Handler {
        public static void handleData(CameraPacket packet, IPayloadContext context) {
            context.enqueueWork(() -> {
                // A packet that reaches the logical server is dropped here, because apply changes
                // client-only camera state.
                if (!context.player().level().isClientSide()) {
                    return;
                }
                packet.handles.forEach(Handle::apply);
            });
        }
    }

    /**
     * HIGHEST priority makes this listener run before lower-priority listeners of the same
     * registration event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void register(RegisterPayloadHandlersEvent event) {
        NetworkRegistry.addNetworkMessage(TYPE, STREAM_CODEC, Handler::handleData);
    }

    /**
     * There is one constant per Handle subclass. Each read rebuilds its handle from the bytes that
     * handle's write emitted, in the same field order, and it must stay paired with the tag that
     * subclass's type() returns.
     */
    public enum HandleType {
        CLEAR {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                return new Handle.Clear(buf.readBoolean());
            }
        },
        FADE_TIMINGS {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                // Java evaluates constructor arguments left to right, so the three ints are read
                // as fadeIn, hold, fadeOut, the same order FadeTimings.write uses.
                return new Handle.FadeTimings(buf.readInt(), buf.readInt(), buf.readInt());
            }
        },
        FADE_COLOR {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                return new Handle.FadeColor(buf.readInt(), buf.readInt(), buf.readInt());
            }
        },
        MODE {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                // Only the mode's resource location crosses the wire; the receiving side maps it
                // back to a CameraMode through ServerCameraModeManager.
                return new Handle.SetMode(ServerCameraModeManager.getCameraMode(buf.readResourceLocation()));
            }
        },
        DEFAULT {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                // DEFAULT carries no payload, so nothing is read and the next tag follows at once.
                return new Handle.Default();
            }
        },
        EASING {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                return new Handle.SetEasing(buf.readEnum(EasingType.class), buf.readFloat());
            }
        },
        POSITION {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                // The coordinates are read as floats, matching SetPosition.write, then widened to
                // the doubles Vec3 holds; e.g. 1000000.3 arrives as 1000000.3125.
                return new Handle.SetPosition(new Vec3(buf.readFloat(), buf.readFloat(), buf.readFloat()));
            }
        },
        ROTATION {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                return new Handle.SetRotation(new Vec2(buf.readFloat(), buf.readFloat()));
            }
        },
        LOOK_AT {
            @Override
            public Handle read(FriendlyByteBuf buf) {
                // CameraLookTarget.decode must read exactly what the encode call in
                // SetLookAt.write produced.
                return new Handle.SetLookAt(CameraLookTarget.decode(buf));
            }
        };

        public abstract Handle read(FriendlyByteBuf buf);
    }

    /**
     * Each subclass supplies its tag, its wire fields and its client-side effect; write emits only
     * the fields, because encode has already written the tag.
     */
    public static abstract class Handle {
        abstract HandleType type();

        abstract void write(FriendlyByteBuf buf);

        /**
         * Marked client-only; Handler reaches it only after its client-side check.
         */
        @OnlyIn(Dist.CLIENT)
        abstract void apply();

        public static class Clear extends Handle {
            private final boolean disableFreeCam;

            public Clear(boolean disableFreeCam) {
                this.disableFreeCam = disableFreeCam;
            }

            @Override
            HandleType type() {
                return HandleType.CLEAR;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                buf.writeBoolean(this.disableFreeCam);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                // The camera manager is cleared first, and freecam is then disabled only if the
                // flag was set.
                CameraManager.getInstance().clear();
                if (this.disableFreeCam) {
                    ExtendedOptions.disableFreecam();
                }
            }
        }

        public static class FadeTimings extends Handle {
            private final int fadeIn;
            private final int hold;
            private final int fadeOut;

            public FadeTimings(int fadeIn, int hold, int fadeOut) {
                this.fadeIn = fadeIn;
                this.hold = hold;
                this.fadeOut = fadeOut;
            }

            @Override
            HandleType type() {
                return HandleType.FADE_TIMINGS;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                buf.writeInt(this.fadeIn);
                buf.writeInt(this.hold);
                buf.writeInt(this.fadeOut);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraFade.getInstance().timings(this.fadeIn, this.hold, this.fadeOut);
            }
        }

        public static class FadeColor extends Handle {
            private final int r;
            private final int g;
            private final int b;

            public FadeColor(int r, int g, int b) {
                this.r = r;
                this.g = g;
                this.b = b;
            }

            @Override
            HandleType type() {
                return HandleType.FADE_COLOR;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                buf.writeInt(this.r);
                buf.writeInt(this.g);
                buf.writeInt(this.b);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraFade.getInstance().color(this.r, this.g, this.b);
            }
        }

        public static class SetMode extends Handle {
            private final CameraMode cameraMode;

            public SetMode(CameraMode cameraMode) {
                this.cameraMode = cameraMode;
            }

            @Override
            HandleType type() {
                return HandleType.MODE;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                // A null cameraMode makes getLocation throw here while the packet is being
                // encoded.
                buf.writeResourceLocation(this.cameraMode.getLocation());
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraManager.getInstance().optionCameraMode.activate(this.cameraMode);
            }
        }

        public static class Default extends Handle {
            @Override
            HandleType type() {
                return HandleType.DEFAULT;
            }

            /**
             * Nothing is written, and DEFAULT.read likewise reads nothing.
             */
            @Override
            void write(FriendlyByteBuf buf) {
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraManager cm = CameraManager.getInstance();
                cm.optionCameraRotation.deactivate();
                cm.optionCameraPosition.deactivate();
            }
        }

        public static class SetEasing extends Handle {
            private final EasingType easingType;
            private final float easeTime;

            public SetEasing(EasingType easingType, float easeTime) {
                this.easingType = easingType;
                this.easeTime = easeTime;
            }

            @Override
            HandleType type() {
                return HandleType.EASING;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                buf.writeEnum(this.easingType);
                buf.writeFloat(this.easeTime);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraManager cm = CameraManager.getInstance();
                // The easing type is set before the easing-time option is activated, both on the
                // same CameraManager.
                cm.setEasingType(this.easingType);
                cm.optionCameraEasingTime.activate(this.easeTime);
            }
        }

        public static class SetPosition extends Handle {
            private final Vec3 position;

            public SetPosition(Vec3 position) {
                this.position = position;
            }

            @Override
            HandleType type() {
                return HandleType.POSITION;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                // Each axis is cast to float before writing; POSITION.read reads exactly three
                // floats back in x, y, z order.
                buf.writeFloat((float) this.position.x);
                buf.writeFloat((float) this.position.y);
                buf.writeFloat((float) this.position.z);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraManager.getInstance().optionCameraPosition.activate(this.position);
            }
        }

        public static class SetRotation extends Handle {
            private final Vec2 rotation;

            public SetRotation(Vec2 rotation) {
                this.rotation = rotation;
            }

            @Override
            HandleType type() {
                return HandleType.ROTATION;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                // Vec2 already holds floats, so the rotation crosses unchanged, x then y.
                buf.writeFloat(this.rotation.x);
                buf.writeFloat(this.rotation.y);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraManager.getInstance().optionCameraRotation.activate(this.rotation);
            }
        }

        public static class SetLookAt extends Handle {
            private final CameraLookTarget lookTarget;

            public SetLookAt(CameraLookTarget lookTarget) {
                this.lookTarget = lookTarget;
            }

            @Override
            HandleType type() {
                return HandleType.LOOK_AT;
            }

            @Override
            void write(FriendlyByteBuf buf) {
                // The look target serialises itself; LOOK_AT.read decodes it with
                // CameraLookTarget.decode.
                this.lookTarget.encode(buf);
            }

            @OnlyIn(Dist.CLIENT)
            @Override
            void apply() {
                CameraManager.getInstance().optionCameraLookAt.activate(this.lookTarget);
            }
        }
    }
}
