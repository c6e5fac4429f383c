// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (the real game is not available here).
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ClassPathResources;

/**
 * A component that can be appended to. Translatable text is looked up in the en_us lang files on
 * the class path; a key with no entry reads as the key followed by its arguments.
 */
public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent ofTranslatable(String key, Object[] args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public String getKey() { return key; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(literal, key, args);
        siblings.forEach(s -> c.append(s.copy()));
        return c;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? literal : translate());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    private String translate() {
        String pattern = Lang.get(key);
        if (pattern == null) {
            // The game shows only the key text here, without appending the arguments.
            StringBuilder sb = new StringBuilder(key);
            for (Object arg : args) sb.append(' ').append(argText(arg));
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                sb.append(c);
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                sb.append('%');
                i++;
            } else if (d == 's') {
                // A missing argument gives an empty string in this stub, while the game treats an
                // out-of-range index as a format error and shows the whole pattern unformatted.
                sb.append(next < args.length ? argText(args[next]) : "");
                next++;
                i++;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j > i + 1 && pattern.startsWith("$s", j)) {
                    int index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                    sb.append(index >= 0 && index < args.length ? argText(args[index]) : "");
                    i = j + 1;
                } else {
                    // Any other % sequence is kept as text here, while the game rejects it as an
                    // unsupported format and shows the pattern unformatted.
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private static String argText(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() { return getString(); }

    /** en_us translations from assets/<namespace>/lang/en_us.json, loaded once. */
    private static final class Lang {
        private static Map<String, String> entries;

        static synchronized String get(String key) {
            if (entries == null) {
                entries = new HashMap<>();
                ClassPathResources.listJson("assets", "lang").forEach((id, json) -> {
                    if (!id.getPath().equals("en_us")) return;
                    try {
                        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                            entries.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    } catch (RuntimeException ex) {
                        System.err.println("[stand-in] bad lang file " + id + ": " + ex);
                    }
                });
            }
            return entries.get(key);
        }
    }
}
