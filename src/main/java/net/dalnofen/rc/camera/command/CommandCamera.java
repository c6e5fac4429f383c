/*
 * Builds the /camera command tree, which needs permission level 2, and turns each branch into a
 * CameraPacket sent to every targeted player. The set branch is generated by the recursive options
 * method. It chains the optional parts in a fixed order and records the ones given in a bit mask,
 * which set later reads to fetch only those arguments. default and clear send packets built by
 * CameraUtils.serverCamera, and fade adds a colour and timings. send then delivers the packet and
 * returns the number of players reached.
 */
package net.dalnofen.rc.camera.command;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.dalnofen.rc.camera.CameraUtils;
import net.dalnofen.rc.camera.common.CameraLookTarget;
import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.EasingType;
import net.dalnofen.rc.camera.network.CameraPacket;
import net.dalnofen.rc.networking.NetworkUtils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec2;

/**
 * /camera &lt;targets&gt; ...
 * <ul>
 * <li>set &lt;mode&gt; [ease &lt;seconds&gt; &lt;type&gt;] [pos &lt;x y z&gt;] [rot &lt;pitch&gt; &lt;yaw&gt; | facing pos &lt;x y z&gt; | facing entity &lt;target&gt;]</li>
 * <li>default: drops the forced position and rotation; clear: gives the normal view back</li>
 * <li>fade [time &lt;in&gt; &lt;hold&gt; &lt;out&gt;] [color &lt;r&gt; &lt;g&gt; &lt;b&gt;]: timings in ticks</li>
 * </ul>
 */
public class CommandCamera {
    /**
     * These are bit flags, one per optional part of set, joined with | as the tree is built; for
     * example, ease followed by facing entity gives EASE | LOOK_ENTITY = 17.
     */
    private static final int EASE = 1;
    private static final int POS = 2;
    private static final int ROT = 4;
    private static final int LOOK_POS = 8;
    private static final int LOOK_ENTITY = 16;
    /** Fade timings used when the command gives none. */
    private static final int FADE_IN = 10;
    private static final int FADE_HOLD = 20;
    private static final int FADE_OUT = 10;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // fade on its own sends the default timings. time needs all three non-negative durations
        // and may be followed by color, and color may also stand alone.
        dispatcher.register(Commands.literal("camera").requires(src -> src.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.literal("set")
                                .then(options(Commands.argument("mode", CameraArgumentTypes.cameraMode()), 0, 0)))
                        .then(Commands.literal("default")
                                .executes(ctx -> send(ctx, CameraUtils.serverCamera().defaultRotPos())))
                        .then(Commands.literal("clear")
                                .executes(ctx -> send(ctx, CameraUtils.serverCamera().clear(true))))
                        .then(Commands.literal("fade")
                                .executes(ctx -> fade(ctx, false, false))
                                .then(Commands.literal("time")
                                        .then(Commands.argument("fadeIn", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("hold", IntegerArgumentType.integer(0))
                                                        .then(fadeColor(Commands.argument("fadeOut", IntegerArgumentType.integer(0))
                                                                .executes(ctx -> fade(ctx, true, false)), true)))))
                                .then(fadeColor(Commands.literal("color"), false)))));
    }

    /**
     * Adds what may follow a step of "set", in order: ease, pos, then rot or facing. Each step runs
     * the command with the parts given so far (flags).
     */
    private static <B extends ArgumentBuilder<CommandSourceStack, B>> B options(B node, int step, int flags) {
        // Every node can execute, so the command may stop after any part; the captured flags cover
        // only the parts already on this path.
        node.executes(ctx -> set(ctx, flags));
        // step is the last part consumed: 0 after the mode, 1 after ease, 2 after pos, 3 after rot
        // or facing. Each check offers only later parts, so no part repeats and pos cannot be
        // followed by ease.
        if (step < 1) {
            node.then(Commands.literal("ease")
                    .then(Commands.argument("easeTime", FloatArgumentType.floatArg(0))
                            .then(options(Commands.argument("easeType", CameraArgumentTypes.easingType()), 1, flags | EASE))));
        }
        if (step < 2) {
            node.then(Commands.literal("pos")
                    .then(options(Commands.argument("pos", Vec3Argument.vec3()), 2, flags | POS)));
        }
        if (step < 3) {
            // Pitch is bounded to -90..90 by the argument itself, while yaw takes any float.
            node.then(Commands.literal("rot")
                    .then(Commands.argument("xRot", FloatArgumentType.floatArg(-90, 90))
                            .then(options(Commands.argument("yRot", FloatArgumentType.floatArg()), 3, flags | ROT))));
            // rot and facing share step 3, so a path sets at most one of ROT, LOOK_POS and
            // LOOK_ENTITY, and the two lookAt calls below never both run.
            node.then(Commands.literal("facing")
                    .then(Commands.literal("pos")
                            .then(options(Commands.argument("lookPos", Vec3Argument.vec3()), 3, flags | LOOK_POS)))
                    .then(Commands.literal("entity")
                            .then(options(Commands.argument("lookEntity", EntityArgument.entity()), 3, flags | LOOK_ENTITY))));
        }
        return node;
    }

    /**
     * "set" describes the whole camera: earlier options are cleared first (free cam is left as it
     * is), and the easing goes before the position and rotation it eases.
     */
    private static int set(CommandContext<CommandSourceStack> ctx, int flags) throws CommandSyntaxException {
        CameraPacket packet = CameraUtils.serverCamera().clear(false).mode(ctx.getArgument("mode", CameraMode.class));
        // Brigadier only holds the arguments on the matched path, so each read is guarded by its
        // flag.
        if ((flags & EASE) != 0) {
            packet.easing(ctx.getArgument("easeType", EasingType.class), FloatArgumentType.getFloat(ctx, "easeTime"));
        }
        if ((flags & POS) != 0) {
            packet.position(Vec3Argument.getVec3(ctx, "pos"));
        }
        if ((flags & ROT) != 0) {
            packet.rotation(new Vec2(FloatArgumentType.getFloat(ctx, "xRot"), FloatArgumentType.getFloat(ctx, "yRot")));
        }
        if ((flags & LOOK_POS) != 0) {
            packet.lookAt(CameraLookTarget.position(Vec3Argument.getVec3(ctx, "lookPos")));
        }
        if ((flags & LOOK_ENTITY) != 0) {
            // getEntity throws a CommandSyntaxException when the selector finds no entity, which
            // ends the command before anything is sent.
            packet.lookAt(CameraLookTarget.entity(EntityArgument.getEntity(ctx, "lookEntity")));
        }
        return send(ctx, packet);
    }

    /**
     * withTime tells fade whether the timing arguments exist on this path, since the color node
     * hangs both after fadeOut and directly under fade.
     */
    private static <B extends ArgumentBuilder<CommandSourceStack, B>> B fadeColor(B node, boolean withTime) {
        return node.then(Commands.literal("color")
                .then(Commands.argument("red", IntegerArgumentType.integer(0, 255))
                        .then(Commands.argument("green", IntegerArgumentType.integer(0, 255))
                                .then(Commands.argument("blue", IntegerArgumentType.integer(0, 255))
                                        .executes(ctx -> fade(ctx, withTime, true))))));
    }

    /** The colour is sent before the timings that start the fade; missing timings take the defaults. */
    private static int fade(CommandContext<CommandSourceStack> ctx, boolean withTime, boolean withColor) throws CommandSyntaxException {
        CameraPacket packet = CameraUtils.serverCamera();
        if (withColor) {
            packet.fadeColor(IntegerArgumentType.getInteger(ctx, "red"), IntegerArgumentType.getInteger(ctx, "green"),
                    IntegerArgumentType.getInteger(ctx, "blue"));
        }
        if (withTime) {
            packet.fadeTimings(IntegerArgumentType.getInteger(ctx, "fadeIn"), IntegerArgumentType.getInteger(ctx, "hold"),
                    IntegerArgumentType.getInteger(ctx, "fadeOut"));
        } else {
            // The defaults add up to 10 + 20 + 10 = 40 ticks, two seconds at the normal 20 ticks
            // per second.
            packet.fadeTimings(FADE_IN, FADE_HOLD, FADE_OUT);
        }
        return send(ctx, packet);
    }

    private static int send(CommandContext<CommandSourceStack> ctx, CameraPacket packet) throws CommandSyntaxException {
        // getPlayers throws if the selector matches no player, so an empty target list never
        // reaches the loop.
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        for (ServerPlayer player : targets) {
            NetworkUtils.sendDataToClient(player, packet);
        }
        // With the broadcast flag on, admins also see the message, and the returned count becomes
        // the command result, for example 3 for three players.
        ctx.getSource().sendSuccess(() -> Component.literal("Updated the camera of " + targets.size() + " player(s)"), true);
        return targets.size();
    }
}
