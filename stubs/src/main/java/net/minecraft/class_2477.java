// Stand-in for Minecraft's Language (intermediary class_2477): the en_us translation table, read from
// every assets/<namespace>/lang/en_us.json on the classpath (later files override earlier keys).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import standin.Classpath;

public class class_2477 {
    private static class_2477 instance;

    private final Map<String, String> translations = new HashMap<>();

    public class_2477() {}

    /** Language.getInstance(): loads the table on first use. */
    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = loadFromClasspath();
        }
        return instance;
    }

    /** Reads every assets/(namespace)/lang/en_us.json found on the classpath. */
    public static class_2477 loadFromClasspath() {
        class_2477 language = new class_2477();
        for (Classpath.Entry entry : Classpath.list("assets/")) {
            String[] parts = entry.name().split("/");
            if (parts.length == 4 && parts[2].equals("lang") && parts[3].equals("en_us.json")) {
                try (InputStream stream = entry.url().openStream();
                     InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) language.translations.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (Exception ignored) {
                    // a malformed language file adds nothing, as in the game
                }
            }
        }
        return language;
    }

    /** get(key, fallback) */
    public String method_4679(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    /** get(key): the key itself when missing. */
    public String method_48307(String key) {
        return method_4679(key, key);
    }
}
