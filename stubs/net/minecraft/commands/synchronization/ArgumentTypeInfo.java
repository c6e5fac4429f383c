// Stand-in for Minecraft's net.minecraft.commands.synchronization.ArgumentTypeInfo (the real game is not available here).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

// Describes an argument type so the command tree can name it; unpack gives the template of one argument.
public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    T unpack(A argument);

    interface Template<A extends ArgumentType<?>> {
        A instantiate();

        ArgumentTypeInfo<A, ?> type();
    }
}
