/*
 * Registers a top-level shake command that starts or cancels a shake on one or more players
 * through ShakeProcedure. The owner selector is first turned into a player list. The set branch
 * then passes the six parsed values unchanged to shakeProcedure for each player, and the cancel
 * branch calls shakeCancel for each one. Both branches report 1 however many players were matched.
 */
package net.dalnofen.rc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.dalnofen.rc.camera.shake.ShakeProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class ShakeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Requires permission level 4. The set branch needs all six values in the order amplitude,
        // frequency, noise, in, during, out; none of them have bounds, so negative values are
        // accepted.
        dispatcher.register(Commands.literal("shake").requires(src->src.hasPermission(4))
                .then(Commands.argument("owner",EntityArgument.players())
                        .then(Commands.literal("cancel").executes(ShakeCommand::shakeCancelCommand))
                        .then(Commands.literal("set")
                                .then(Commands.argument("amplitude",DoubleArgumentType.doubleArg())
                                        .then(Commands.argument("frequency",DoubleArgumentType.doubleArg())
                                                .then(Commands.argument("noise",DoubleArgumentType.doubleArg())
                                                        .then(Commands.argument("in",IntegerArgumentType.integer())
                                                                .then(Commands.argument("during",IntegerArgumentType.integer())
                                                                        .then(Commands.argument("out",IntegerArgumentType.integer())
                                                                                .executes(ShakeCommand::shakeExecution))))))))));
    }

    private static int shakeExecution(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The selector can match several players, and stream().toList() copies them into an
        // unmodifiable list before the loop.
        List<ServerPlayer> players = EntityArgument.getPlayers(context,"owner").stream().toList();
        double ampl = DoubleArgumentType.getDouble(context,"amplitude");
        double freq = DoubleArgumentType.getDouble(context,"frequency");
        double noise = DoubleArgumentType.getDouble(context,"noise");
        int in = IntegerArgumentType.getInteger(context,"in");
        int during = IntegerArgumentType.getInteger(context,"during");
        int out = IntegerArgumentType.getInteger(context,"out");
        // Every matched player gets the same parameters: with the selector @a and three players
        // online, shakeProcedure is called three times with identical values.
        for(var player : players){
            ShakeProcedure.shakeProcedure(player,ampl,freq,noise,in,during,out);
        }
        return 1;
    }

    private static int shakeCancelCommand(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        List<ServerPlayer> players = EntityArgument.getPlayers(context,"owner").stream().toList();
        for(var player : players){
            ShakeProcedure.shakeCancel(player);
        }
        return 1;
    }
}
