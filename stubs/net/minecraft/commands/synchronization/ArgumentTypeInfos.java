// Stand-in for Minecraft's net.minecraft.commands.synchronization.ArgumentTypeInfos (the real game is not available here).
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.HashMap;
import java.util.Map;

public class ArgumentTypeInfos {
    private static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new HashMap<>();

    public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>>
            I registerByClass(Class<A> argumentClass, I info) {
        BY_CLASS.put(argumentClass, info);
        return info;
    }

    public static boolean isClassRecognized(Class<?> argumentClass) {
        return BY_CLASS.containsKey(argumentClass);
    }
}
