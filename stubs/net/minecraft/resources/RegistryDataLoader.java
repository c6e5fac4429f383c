// Stand-in for Minecraft's net.minecraft.resources.RegistryDataLoader (the real game is not available here).
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.MappedRegistry;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ClassPathResources;

/**
 * Fills a data-driven registry from the class path: entries from data/<ns>/<registry>/<path>.json,
 * tags from data/<ns>/tags/<registry>/<path>.json ("values" of ids and #tags; "replace").
 */
public class RegistryDataLoader {
    /** Adds each JSON entry not already registered (built-in entries stay as they are). */
    public static <T> void loadEntries(MappedRegistry<T> registry, Function<JsonObject, T> parser) {
        String folder = registry.key().location().getPath();
        ClassPathResources.listJson("data", folder).forEach((id, text) -> {
            if (registry.containsKey(id)) return;
            try {
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                registry.register(ResourceKey.create(registry.key(), id), parser.apply(json));
            } catch (RuntimeException e) {
                System.err.println("[stand-in] bad " + folder + " entry " + id + ": " + e);
            }
        });
    }

    public static <T> void loadTags(MappedRegistry<T> registry) {
        String folder = "tags/" + registry.key().location().getPath();
        Map<ResourceLocation, List<String>> tagValues = new LinkedHashMap<>();
        ClassPathResources.listJson("data", folder).forEach((id, text) -> {
            try {
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                List<String> values = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    // The "required" flag of an entry object is ignored and ids are added
                    // unchecked, whereas the game drops a tag whose required entries are missing.
                    values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                }
                tagValues.put(id, values);
                TagKey<T> tag = TagKey.create(registry.key(), id);
                if (json.has("replace") && json.get("replace").getAsBoolean()) registry.clearTag(tag);
            } catch (RuntimeException e) {
                System.err.println("[stand-in] bad " + folder + " tag " + id + ": " + e);
            }
        });
        for (ResourceLocation id : tagValues.keySet()) {
            TagKey<T> tag = TagKey.create(registry.key(), id);
            for (ResourceLocation entry : expand(registry, id, tagValues, new HashSet<>())) registry.addToTag(tag, entry);
        }
    }

    /** The entry ids of a tag, with #tag references followed (to JSON tags or built-in members). */
    private static <T> List<ResourceLocation> expand(MappedRegistry<T> registry, ResourceLocation tag,
                                                     Map<ResourceLocation, List<String>> tagValues, Set<ResourceLocation> seen) {
        List<ResourceLocation> out = new ArrayList<>();
        if (!seen.add(tag)) return out;
        if (!tagValues.containsKey(tag)) {
            TagKey<T> key = TagKey.create(registry.key(), tag);
            registry.holders().filter(h -> h.is(key)).forEach(h -> out.add(h.key().location()));
            return out;
        }
        for (String value : tagValues.getOrDefault(tag, List.of())) {
            if (value.startsWith("#")) {
                out.addAll(expand(registry, ResourceLocation.parse(value.substring(1)), tagValues, seen));
            } else {
                ResourceLocation id = ResourceLocation.tryParse(value);
                if (id != null) out.add(id);
            }
        }
        return out;
    }
}
