/*
 * Registers an operator command that spawns a combo hitbox at a given position and size. The
 * hitbox is owned by the entity that ran the command. Brigadier calls spawnHitbox only after pos,
 * width and height have all been parsed.
 */
package net.dalnofen.rc.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.dalnofen.rc.actions.combat.hitbox.ComboHit;
import net.dalnofen.rc.actions.combat.hitbox.ComboHitbox;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class RcCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources with permission level 2 or higher can see or run the command. The three
        // arguments are chained, so none of them can be left out.
        dispatcher.register(Commands.literal("rcombat").requires(src->src.hasPermission(2))
                        .then(Commands.literal("hitbox")
                                .then(Commands.argument("pos", Vec3Argument.vec3())
                                        .then(Commands.argument("width", DoubleArgumentType.doubleArg())
                                        .then(Commands.argument("height", DoubleArgumentType.doubleArg())
                                            .executes(RcCommands::spawnHitbox)
                                        ))))
        );
    }

    private static int spawnHitbox(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        double width = DoubleArgumentType.getDouble(ctx, "width");
        double height = DoubleArgumentType.getDouble(ctx, "height");
        Vec3 pos = Vec3Argument.getVec3(ctx, "pos");
        // Throws a syntax exception when the source has no entity, such as the server console, so
        // no hitbox is built.
        Entity owner = ctx.getSource().getEntityOrException();

        ComboHitbox hitbox = new ComboHitbox(owner, ComboHit.createHit(owner, 5.0F, 5));
        hitbox.add(pos, width, height);
        // The area is added to the hitbox before init is called. Width and height have no bounds
        // and reach add exactly as typed.
        hitbox.init();

        return 1;
    }
}
