// Stand-in for Minecraft's net.minecraft.network.chat.Component (the real game is not available here).
package net.minecraft.network.chat;

import java.util.List;

/** A chat text: literal or translatable, with appended siblings. */
public interface Component {
    /** The plain text, with translations resolved and siblings appended. */
    String getString();

    List<Component> getSiblings();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslatable(key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, args);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }
}
