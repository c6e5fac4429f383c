// Stand-in for NeoForge's FML mod loading (the real loader is not available here): finds the mods on
// the class path by their META-INF/neoforge.mods.toml, constructs their @Mod classes, registers their
// @EventBusSubscriber classes and fires the loading events on their mod buses.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.javafmlmod.AutomaticEventSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<ModContainer> MODS = new ArrayList<>();

    private ModLoader() {
    }

    public static List<ModContainer> getMods() { return Collections.unmodifiableList(MODS); }

    /** Finds and constructs every mod on the class path, for the given side. */
    public static void loadMods(Dist dist) {
        try {
            var roots = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (roots.hasMoreElements()) {
                URL toml = roots.nextElement();
                String modId = readModId(toml);
                if (modId != null) MODS.add(construct(modId, toml, dist));
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                Matcher m = MOD_ID.matcher(line);
                // Only the first modId line of a file is read, so a second [[mods]] entry in the
                // same toml is never loaded, unlike NeoForge, which loads every entry.
                if (m.find()) return m.group(1);
            }
        }
        return null;
    }

    private static ModContainer construct(String modId, URL toml, Dist dist) throws IOException, URISyntaxException, ReflectiveOperationException {
        EventBus modBus = new EventBus(modId, true);
        ModContainer container = new ModContainer(modId, modBus);
        List<Class<?>> common = new ArrayList<>();
        List<Class<?>> sided = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (ScannedClass scanned : scan(toml)) {
            if (modId.equals(scanned.modValue)) {
                if (scanned.modDists.isEmpty()) common.add(Class.forName(scanned.name, false, ModLoader.class.getClassLoader()));
                else if (scanned.modDists.contains(dist.name())) sided.add(Class.forName(scanned.name, false, ModLoader.class.getClassLoader()));
            }
            if (scanned.subscriber && (scanned.subscriberModId == null || modId.equals(scanned.subscriberModId))) {
                subscribers.add(Class.forName(scanned.name, false, ModLoader.class.getClassLoader()));
            }
        }
        common.addAll(sided);
        for (Class<?> modClass : common) instantiate(modClass, modBus, container, dist);
        for (Class<?> subscriber : subscribers) AutomaticEventSubscriber.inject(subscriber, modBus, dist);
        return container;
    }

    private static void instantiate(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) throws ReflectiveOperationException {
        Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        Class<?>[] types = ctor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == IEventBus.class) args[i] = modBus;
            else if (types[i] == ModContainer.class) args[i] = container;
            else if (types[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException("Cannot supply " + types[i] + " to " + modClass);
        }
        ctor.setAccessible(true);
        ctor.newInstance(args);
    }

    /** Posts the event on every mod's bus, in load order. */
    public static <T extends Event> void postEvent(Supplier<T> event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event.get());
    }

    /** Posts one event to every mod's bus and returns it, so what the mods put in can be read. */
    public static <T extends Event> T postShared(T event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event);
        return event;
    }

    /** Fires registration: each game registry in turn, entity types first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void register() {
        // RegisterEvent is posted only for these seven registries, unlike NeoForge, which posts it
        // once for every registry.
        List<Registry<?>> order = List.of(BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.SOUND_EVENT,
                BuiltInRegistries.ITEM, BuiltInRegistries.CREATIVE_MODE_TAB, BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.COMMAND_ARGUMENT_TYPE);
        for (Registry<?> registry : order) {
            ResourceKey key = registry.key();
            postEvent(() -> new RegisterEvent(key, registry));
        }
    }

    // class-path scan for the loader's annotations

    private record ScannedClass(String name, String modValue, List<String> modDists, boolean subscriber, String subscriberModId) {
    }

    private static List<ScannedClass> scan(URL toml) throws IOException, URISyntaxException {
        String url = toml.toString();
        String rootUrl = url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length());
        List<ScannedClass> found = new ArrayList<>();
        if (rootUrl.startsWith("jar:")) {
            try (FileSystem fs = FileSystems.newFileSystem(Path.of(new URL(rootUrl.substring(4, rootUrl.indexOf("!/"))).toURI()), Map.of())) {
                scanTree(fs.getPath("/"), found);
            }
        } else {
            scanTree(Path.of(new URL(rootUrl).toURI()), found);
        }
        return found;
    }

    private static void scanTree(Path root, List<ScannedClass> found) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ScannedClass scanned = read(Files.readAllBytes(file));
                if (scanned != null) found.add(scanned);
            }
        }
    }

    private static ScannedClass read(byte[] bytes) {
        String[] name = new String[1];
        String[] modValue = new String[1];
        List<String> modDists = new ArrayList<>();
        boolean[] subscriber = new boolean[1];
        String[] subscriberModId = new String[1];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String n, String signature, String superName, String[] interfaces) {
                name[0] = n.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                boolean mod = descriptor.equals("Lnet/neoforged/fml/common/Mod;");
                boolean sub = descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;");
                if (!mod && !sub) return null;
                subscriber[0] |= sub;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (mod && key.equals("value")) modValue[0] = (String) value;
                        if (sub && key.equals("modid")) subscriberModId[0] = (String) value;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String k, String desc, String value) {
                                if (mod && key.equals("dist")) modDists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnum(String key, String desc, String value) {
                        if (mod && key.equals("dist")) modDists.add(value);
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (modValue[0] == null && !subscriber[0]) return null;
        return new ScannedClass(name[0], modValue[0], modDists, subscriber[0], subscriberModId[0]);
    }
}
