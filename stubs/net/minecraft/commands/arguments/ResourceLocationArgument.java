// Stand-in for Minecraft's net.minecraft.commands.arguments.ResourceLocationArgument (the real game is not available here).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    private static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType(
            new LiteralMessage("Invalid ID"));

    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    // namespace:path, the namespace defaulting to "minecraft".
    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isAllowed(reader.peek())) {
            reader.skip();
        }
        String text = reader.getString().substring(start, reader.getCursor());
        int colon = text.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = colon < 0 ? text : text.substring(colon + 1);
        // An empty namespace such as ":stone" is refused here; Minecraft reads it as
        // minecraft:stone.
        if (path.isEmpty() || namespace.isEmpty() || !valid(namespace, false) || !valid(path, true)) {
            reader.setCursor(start);
            throw ERROR_INVALID.createWithContext(reader);
        }
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    private static boolean isAllowed(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.'
                || c == '-';
    }

    private static boolean valid(String part, boolean slashAllowed) {
        for (char c : part.toCharArray()) {
            if (c == ':' || c == '/' && !slashAllowed) {
                return false;
            }
        }
        return true;
    }
}
