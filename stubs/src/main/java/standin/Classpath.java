// Stand-in helper for the game's resource loading: lists the files under a folder (for example
// "assets/") in every classpath root, directories and jars alike, following the Class-Path of a
// manifest-only jar (as Surefire uses). Minecraft's resource manager and language table read through it.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

public final class Classpath {
    /** One file found on the classpath: its path inside the root ("assets/ns/lang/en_us.json") and where to read it. */
    public record Entry(String name, URL url, String root) {}

    private Classpath() {}

    /** Every classpath root: java.class.path, Surefire's test class path, manifest Class-Path entries, and roots holding "assets"/"data". */
    public static List<File> roots() {
        Set<File> roots = new LinkedHashSet<>();
        for (String property : new String[] {"java.class.path", "surefire.test.class.path"}) {
            String value = System.getProperty(property);
            if (value == null || value.isEmpty()) continue;
            for (String part : value.split(File.pathSeparator)) {
                if (!part.isEmpty()) addRoot(roots, new File(part).getAbsoluteFile());
            }
        }
        for (String folder : new String[] {"assets", "data"}) {
            try {
                ClassLoader loader = contextLoader();
                Enumeration<URL> urls = loader.getResources(folder);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        addRoot(roots, new File(URI.create(url.toString())).getParentFile());
                    } else if ("jar".equals(url.getProtocol())) {
                        String spec = url.getPath();
                        int bang = spec.indexOf("!/");
                        if (bang > 0) addRoot(roots, new File(URI.create(spec.substring(0, bang))));
                    }
                }
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        return new ArrayList<>(roots);
    }

    private static ClassLoader contextLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : Classpath.class.getClassLoader();
    }

    private static void addRoot(Set<File> roots, File file) {
        if (!file.exists() || !roots.add(file)) return;
        if (file.isFile() && file.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(file)) {
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                if (classPath == null) return;
                for (String part : classPath.trim().split("\\s+")) {
                    if (part.isEmpty()) continue;
                    try {
                        URI uri = file.toURI().resolve(part);
                        if ("file".equals(uri.getScheme())) addRoot(roots, new File(uri));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }

    /** Every file whose path inside its root starts with the prefix, in classpath order. */
    public static List<Entry> list(String prefix) {
        List<Entry> entries = new ArrayList<>();
        for (File root : roots()) {
            try {
                if (root.isDirectory()) {
                    Path base = root.toPath();
                    Path start = base.resolve(prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix);
                    Path walkFrom = Files.isDirectory(start) ? start : start.getParent();
                    if (walkFrom == null || !Files.isDirectory(walkFrom)) continue;
                    try (Stream<Path> files = Files.walk(walkFrom)) {
                        List<Path> sorted = files.filter(Files::isRegularFile).sorted().toList();
                        for (Path file : sorted) {
                            String name = base.relativize(file).toString().replace(File.separatorChar, '/');
                            if (name.startsWith(prefix)) entries.add(new Entry(name, file.toUri().toURL(), root.getPath()));
                        }
                    }
                } else if (root.isFile()) {
                    try (JarFile jar = new JarFile(root)) {
                        List<JarEntry> jarEntries = Collections.list(jar.entries());
                        for (JarEntry entry : jarEntries) {
                            if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                                URL url = URI.create("jar:" + root.toURI() + "!/" + entry.getName()).toURL();
                                entries.add(new Entry(entry.getName(), url, root.getPath()));
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return entries;
    }
}
