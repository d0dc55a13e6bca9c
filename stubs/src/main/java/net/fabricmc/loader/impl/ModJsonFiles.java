// Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The parts of fabric.mod.json the stand-in host uses: id, entrypoints and mixin configs. */
public final class ModJsonFiles {
    /** One fabric.mod.json as read. */
    public static final class ModJson {
        public final String id;
        /** Class names of the "main" entrypoints, in file order. */
        public final List<String> mainEntrypoints;
        /** Class names of the "client" entrypoints, in file order. */
        public final List<String> clientEntrypoints;
        /** Mixin config resource names (the "mixins" array; plain strings or {"config": ...}). */
        public final List<String> mixinConfigs;
        public final URL source;

        ModJson(String id, List<String> main, List<String> client, List<String> mixins, URL source) {
            this.id = id;
            this.mainEntrypoints = Collections.unmodifiableList(main);
            this.clientEntrypoints = Collections.unmodifiableList(client);
            this.mixinConfigs = Collections.unmodifiableList(mixins);
            this.source = source;
        }
    }

    /** The ids of the mods found, read once on the first question (as the real loader finds mods at start). */
    private static volatile Set<String> modIds;

    private ModJsonFiles() {
    }

    /** The ids every fabric.mod.json on the classpath declares. */
    public static Set<String> modIds() {
        Set<String> ids = modIds;
        if (ids == null) {
            Set<String> found = new LinkedHashSet<>();
            for (ModJson mod : read(ModJsonFiles.class.getClassLoader())) {
                found.add(mod.id);
            }
            ids = Collections.unmodifiableSet(found);
            modIds = ids;
        }
        return ids;
    }

    /** Forgets the mod ids, so the next question reads the classpath again (the host's reset). */
    public static void forget() {
        modIds = null;
    }

    /** Every fabric.mod.json the given class loader finds, in classpath order. */
    public static List<ModJson> read(ClassLoader loader) {
        List<ModJson> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources("fabric.mod.json");
            Set<String> seen = new LinkedHashSet<>();
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (seen.add(url.toString())) {
                    mods.add(parse(url));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list fabric.mod.json files", e);
        }
        return mods;
    }

    /** Every fabric.mod.json on the system class path. */
    public static List<ModJson> read() {
        return read(ClassLoader.getSystemClassLoader());
    }

    private static ModJson parse(URL url) {
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // Only the presence of an id is checked; Fabric also rejects ids outside its allowed
            // pattern.
            if (!root.has("id")) {
                throw new IllegalStateException(url + " declares no id");
            }
            String id = root.get("id").getAsString();
            List<String> main = new ArrayList<>();
            List<String> client = new ArrayList<>();
            if (root.has("entrypoints")) {
                JsonObject entrypoints = root.getAsJsonObject("entrypoints");
                readEntrypoints(entrypoints.get("main"), main);
                readEntrypoints(entrypoints.get("client"), client);
            }
            List<String> mixins = new ArrayList<>();
            if (root.has("mixins")) {
                for (JsonElement element : root.getAsJsonArray("mixins")) {
                    // An environment field in the object form is ignored; Fabric adds such a
                    // config only on that side.
                    mixins.add(element.isJsonObject()
                        ? element.getAsJsonObject().get("config").getAsString()
                        : element.getAsString());
                }
            }
            return new ModJson(id, main, client, mixins, url);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + url, e);
        }
    }

    /** An entrypoint is a class name or {"value": name}; a missing list reads as none. */
    private static void readEntrypoints(JsonElement element, List<String> into) {
        if (element == null) {
            return;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement entry : array) {
            // The object form's adapter field is ignored.
            into.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
        }
    }
}
