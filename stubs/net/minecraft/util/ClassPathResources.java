// Helper for the Minecraft stand-ins (not a Minecraft class): finds data/asset JSON files on the class path.
package net.minecraft.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * Lists {@code <root>/<namespace>/<folder>/<path>.json} files (root "data" or "assets") from every
 * class path directory and jar, keyed {@code namespace:path}; the first entry found wins.
 */
public final class ClassPathResources {
    private ClassPathResources() {
    }

    public static Map<ResourceLocation, String> listJson(String root, String folder) {
        Map<ResourceLocation, String> found = new LinkedHashMap<>();
        for (File entry : classPathEntries(root)) {
            try {
                if (entry.isDirectory()) {
                    scanDirectory(entry.toPath(), root, folder, found);
                } else if (entry.isFile()) {
                    scanJar(entry, root, folder, found);
                }
            } catch (IOException e) {
                System.err.println("[stand-in] could not read " + entry + ": " + e);
            }
        }
        return found;
    }

    private static Set<File> classPathEntries(String root) {
        Set<File> entries = new LinkedHashSet<>();
        String cp = System.getProperty("java.class.path", "");
        for (String part : cp.split(File.pathSeparator)) {
            if (!part.isEmpty()) entries.add(new File(part).getAbsoluteFile());
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ClassPathResources.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(root);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    entries.add(Paths.get(url.toURI()).getParent().toFile().getAbsoluteFile());
                } else if ("jar".equals(url.getProtocol())) {
                    URL jarUrl = ((JarURLConnection) url.openConnection()).getJarFileURL();
                    entries.add(Paths.get(jarUrl.toURI()).toFile().getAbsoluteFile());
                }
            }
        } catch (Exception e) {
            System.err.println("[stand-in] could not list class path roots: " + e);
        }
        return entries;
    }

    private static void scanDirectory(Path base, String root, String folder, Map<ResourceLocation, String> found) throws IOException {
        Path rootDir = base.resolve(root);
        if (!Files.isDirectory(rootDir)) return;
        List<Path> namespaces;
        try (Stream<Path> s = Files.list(rootDir)) {
            namespaces = s.filter(Files::isDirectory).sorted().toList();
        }
        for (Path nsDir : namespaces) {
            Path dir = nsDir.resolve(folder);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".json")).sorted().toList();
            }
            for (Path file : files) {
                String rel = dir.relativize(file).toString().replace(File.separatorChar, '/');
                put(found, nsDir.getFileName().toString(), rel, Files.readString(file, StandardCharsets.UTF_8));
            }
        }
    }

    private static void scanJar(File jar, String root, String folder, Map<ResourceLocation, String> found) throws IOException {
        if (!jar.getName().endsWith(".jar") && !jar.getName().endsWith(".zip")) return;
        try (JarFile file = new JarFile(jar)) {
            List<JarEntry> entries = new ArrayList<>();
            file.stream().forEach(entries::add);
            for (JarEntry e : entries) {
                String name = e.getName();
                if (e.isDirectory() || !name.startsWith(root + "/") || !name.endsWith(".json")) continue;
                String rest = name.substring(root.length() + 1);
                int slash = rest.indexOf('/');
                if (slash < 0 || !rest.startsWith(folder + "/", slash + 1)) continue;
                String namespace = rest.substring(0, slash);
                String rel = rest.substring(slash + 1 + folder.length() + 1);
                try (InputStream in = file.getInputStream(e)) {
                    put(found, namespace, rel, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void put(Map<ResourceLocation, String> found, String namespace, String relPath, String content) {
        String path = relPath.substring(0, relPath.length() - ".json".length());
        ResourceLocation id = ResourceLocation.tryParse(namespace + ":" + path);
        if (id != null) found.putIfAbsent(id, content);
    }
}
