// Stand-in for Minecraft's net.minecraft.commands.synchronization.ArgumentTypeInfos (the real game is not available here).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

public class ArgumentTypeInfos {
    public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>>
            I registerByClass(Class<A> argumentClass, I info) {
        // Maps nothing here; Minecraft records the class.
        return info;
    }
}
