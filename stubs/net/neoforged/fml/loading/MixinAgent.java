// Stand-in for NeoForge's FML loading (its Mixin start-up): a Java agent that applies the mods' mixin configs.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Started with -javaagent: boots Mixin with {@link MixinServiceStandIn}, adds every mixin config named under
 * [[mixins]] in the META-INF/neoforge.mods.toml files on the class path, and passes every class that loads,
 * but for the JDK's and the libraries', through the Mixin transformer (net/minecraft/ and the mods' classes). Client and integrated server share this
 * process, so the side is CLIENT and the "client" mixins apply too.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final Logger LOG = LoggerFactory.getLogger("MixinAgent");
    /** Class name prefixes (internal form) of the JDK, Mixin itself, the libraries and this agent: never transformed. */
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "org/slf4j/", "com/google/", "io/netty/", "org/joml/", "org/jetbrains/", "org/intellij/",
            "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/", "net/neoforged/fml/loading/"};
    /** Names of all classes loaded since the agent started, for Mixin's class tracker. */
    static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent(MixinServiceStandIn.transformer()));
    }

    /** The [[mixins]] config="..." entries of every META-INF/neoforge.mods.toml on the class path. */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    String table = "";
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        line = line.strip();
                        if (line.startsWith("[")) {
                            table = line;
                        } else if (table.equals("[[mixins]]") && line.startsWith("config")) {
                            String value = line.substring(line.indexOf('=') + 1).strip();
                            // Keeps what lies between the first and last character after '=';
                            // NeoForge parses the file as TOML.
                            configs.add(value.substring(1, value.length() - 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            LOG.error("Cannot read META-INF/neoforge.mods.toml", e);
        }
        return configs;
    }

    /** Mixin moves through its phases only from inside; a launcher steps it on by reflection. */
    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            m.setAccessible(true);
            m.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to phase " + phase, e);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null) {
            return null;
        }
        LOADED.add(name);
        if (isSkipped(name)) {
            return null;
        }
        String className = name.replace('/', '.');
        try {
            // Mixin itself leaves every class it has no mixin for as it is.
            byte[] out = transformer.transformClassBytes(className, className, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // A required mixin that fails stops the game, as in NeoForge. The JVM ignores exceptions thrown
            // here, so the class is refused with bytes that are no class (a ClassFormatError where it is used).
            LOG.error("Mixin could not transform {}", className, t);
            return new byte[] {0, 0, 0, 0};
        }
    }

    private static boolean isSkipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
