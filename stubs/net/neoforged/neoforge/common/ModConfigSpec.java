// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec (the real loader is not available here).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.fml.config.IConfigSpec;

/** A config spec: the list of value paths its Builder defined (none for an empty spec). */
public class ModConfigSpec implements IConfigSpec {
    private final List<String> paths;

    private ModConfigSpec(List<String> paths) {
        this.paths = Collections.unmodifiableList(new ArrayList<>(paths));
    }

    @Override
    public boolean isEmpty() {
        return paths.isEmpty();
    }

    public static class Builder {
        private final List<String> paths = new ArrayList<>();

        public Builder() {
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(paths);
        }
    }
}
