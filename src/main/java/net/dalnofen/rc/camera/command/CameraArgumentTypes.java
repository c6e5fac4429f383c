/*
 * Defines two Brigadier argument types for /camera and registers them with the game. One parses a
 * resource location and looks it up in CameraModeRegistry. The other matches one word against the
 * EasingType constant names, ignoring case. Both are held in a deferred register under the rcturbo
 * namespace, which only takes effect once register attaches it to the mod event bus. When a lookup
 * fails, each parser moves the reader back to where the argument began before throwing, so the
 * error marks the whole argument.
 */
package net.dalnofen.rc.camera.command;

import java.util.Locale;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.dalnofen.rc.camera.common.CameraMode;
import net.dalnofen.rc.camera.common.CameraModeRegistry;
import net.dalnofen.rc.camera.common.EasingType;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The argument types of /camera that the game does not have: a registered camera mode and an
 * easing type. They are registered so the command tree can name them.
 */
public class CameraArgumentTypes {
    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPES =
            DeferredRegister.create(Registries.COMMAND_ARGUMENT_TYPE, "rcturbo");

    /**
     * Each entry ties its argument class to a context-free singleton info built from the
     * no-argument constructor, so the type carries no settings of its own.
     */
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, SingletonArgumentInfo<CameraModeArgument>> CAMERA_MODE =
            ARGUMENT_TYPES.register("camera_mode", () -> ArgumentTypeInfos.registerByClass(CameraModeArgument.class,
                    SingletonArgumentInfo.contextFree(CameraModeArgument::new)));
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, SingletonArgumentInfo<EasingTypeArgument>> EASING_TYPE =
            ARGUMENT_TYPES.register("easing_type", () -> ArgumentTypeInfos.registerByClass(EasingTypeArgument.class,
                    SingletonArgumentInfo.contextFree(EasingTypeArgument::new)));

    /**
     * The message names what was typed, for example "Unknown camera mode: minecraft:foo".
     */
    private static final DynamicCommandExceptionType UNKNOWN_MODE =
            new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown camera mode: " + id));
    private static final DynamicCommandExceptionType UNKNOWN_EASING =
            new DynamicCommandExceptionType(name -> new LiteralMessage("Unknown easing type: " + name));

    public static void register(IEventBus modBus) {
        ARGUMENT_TYPES.register(modBus);
    }

    public static CameraModeArgument cameraMode() {
        return new CameraModeArgument();
    }

    public static EasingTypeArgument easingType() {
        return new EasingTypeArgument();
    }

    /** A mode location as CameraModeRegistry holds it; a bare path is in the minecraft namespace. */
    public static class CameraModeArgument implements ArgumentType<CameraMode> {
        @Override
        public CameraMode parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            // A bare path such as free reads as minecraft:free, and a malformed location throws
            // here before any lookup.
            ResourceLocation id = ResourceLocationArgument.id().parse(reader);
            CameraMode mode = CameraModeRegistry.get(id);
            if (mode == null) {
                // Rewinding makes the error context start at the beginning of the location rather
                // than after it.
                reader.setCursor(start);
                throw UNKNOWN_MODE.createWithContext(reader, id);
            }
            return mode;
        }
    }

    /** An EasingType by name, in any case (linear, in_out_sine, ...). */
    public static class EasingTypeArgument implements ArgumentType<EasingType> {
        @Override
        public EasingType parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            String name = reader.readUnquotedString();
            for (EasingType type : EasingType.values()) {
                // Upper-casing with the root locale turns in_out_sine into IN_OUT_SINE whatever
                // the system language is.
                if (type.name().equals(name.toUpperCase(Locale.ROOT))) {
                    return type;
                }
            }
            reader.setCursor(start);
            throw UNKNOWN_EASING.createWithContext(reader, name);
        }
    }
}
