/*
 * Gives, removes and inspects the stands held by entities, through a stand command for level-2
 * operators. Each subcommand resolves its entity selector, reads or changes the entity's stand
 * through UserStandData, and reports back to the source. The give branch looks up the id with
 * Stand.getFromId before it touches any target. The remove branch ends a running super dash and
 * puts away a summoned stand before it clears the data.
 */
package net.dalnofen.rc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.dalnofen.rc.stand.base.Move;
import net.dalnofen.rc.stand.base.moves.SuperDash;
import net.dalnofen.rc.stand.data.UserStandData;
import net.dalnofen.rc.stand.register.Stand;
import net.dalnofen.rc.stand.register.StandRegister;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class StandCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("stand")
                        .requires(src -> src.hasPermission(2))

                        .then(Commands.literal("give")
                                .then(Commands.argument("targets", EntityArgument.entities())
                                        .then(Commands.argument("stand_id", StringArgumentType.word())
                                                .suggests((ctx, builder) -> {
                                                    // Suggestions come from every stand in
                                                    // StandRegister, but the typed word is not limited
                                                    // to them, so give has to handle unknown ids itself.
                                                    StandRegister.getAllStands().forEach(s -> builder.suggest(s.getId()));
                                                    return builder.buildFuture();
                                                })
                                                .executes(StandCommand::give))))

                        .then(Commands.literal("remove")
                                .then(Commands.argument("targets", EntityArgument.entities())
                                        .executes(StandCommand::remove)))

                        .then(Commands.literal("get")
                                .then(Commands.argument("target", EntityArgument.entity())
                                        .executes(StandCommand::get)))
        );
    }

    private static int give(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(ctx, "targets");
        String standId = StringArgumentType.getString(ctx, "stand_id");
        Stand stand = Stand.getFromId(standId);

        // A null lookup result is handled before any target is changed, so a bad id leaves every
        // entity as it was and the command returns 0.
        if (stand == null) {
            ctx.getSource().sendFailure(Component.literal("Unknown stand: " + standId));
            return 0;
        }

        // Each target receives the same Stand object returned by the lookup.
        targets.forEach(e -> UserStandData.setStand(e, stand));

        // The true flag also broadcasts the message to other operators. The returned count equals
        // the number of matched entities, so a selector that matches four entities returns 4.
        ctx.getSource().sendSuccess(
                () -> Component.literal("Gave '" + standId + "' to " + targets.size() + " entity/entities."),
                true
        );

        return targets.size();
    }

    private static int remove(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.getEntities(ctx, "targets");

        // Runs even on entities that have no stand; the message counts every target, not only
        // those that lost one.
        // A stand that is out is put away through its summon move first, as the disc does, so its
        // entity is not left in the world.
        // A super dash under way ends first, as with the disc.
        targets.forEach(e -> {
            if (Move.getCurrentMove(e) instanceof SuperDash) Move.cancelCurrentMove(e);
            if (UserStandData.isStandOn(e)) UserStandData.getStand(e).getMoveset().summonMove(e).play();
            // Removal comes last because the two checks above still need the entity's current move
            // and its stand data.
            UserStandData.removeStand(e);
        });

        ctx.getSource().sendSuccess(
                () -> Component.literal("Removed stand from " + targets.size() + " entity/entities."),
                true
        );

        return targets.size();
    }

    /**
     * Takes a single entity and reports its stand id to the source only, since the false flag
     * skips the operator broadcast. Returns 0 with a failure message when getStand yields null.
     */
    private static int get(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Entity target = EntityArgument.getEntity(ctx, "target");
        Stand stand = UserStandData.getStand(target);

        if (stand == null) {
            ctx.getSource().sendFailure(Component.literal(target.getName().getString() + " has no stand."));
            return 0;
        }

        ctx.getSource().sendSuccess(
                () -> Component.literal(target.getName().getString() + " has stand: " + stand.getId()),
                false
        );

        return 1;
    }
}
