// Stand-in for Minecraft's Identifier (intermediary class_2960): a "namespace:path" resource name.
package net.minecraft;

import java.util.Objects;

public final class class_2960 implements Comparable<class_2960> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Identifier.of(namespace, path); throws class_151 when either part has characters outside [a-z0-9_.-] (path also '/'). */
    public static class_2960 method_60655(String namespace, String path) {
        if (!isNamespaceValid(namespace)) {
            throw new class_151("Non [a-z0-9_.-] character in namespace of location: " + namespace + NAMESPACE_SEPARATOR + path);
        }
        if (!isPathValid(path)) {
            throw new class_151("Non [a-z0-9/._-] character in path of location: " + namespace + NAMESPACE_SEPARATOR + path);
        }
        return new class_2960(namespace, path);
    }

    /** Identifier.of("namespace:path"); a string without ':' gets the "minecraft" namespace. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(NAMESPACE_SEPARATOR);
        if (colon < 0) {
            return method_60655(DEFAULT_NAMESPACE, id);
        }
        String namespace = colon == 0 ? DEFAULT_NAMESPACE : id.substring(0, colon);
        return method_60655(namespace, id.substring(colon + 1));
    }

    /** Identifier.ofVanilla(path). */
    public static class_2960 method_60656(String path) {
        return method_60655(DEFAULT_NAMESPACE, path);
    }

    /** Identifier.tryParse(id): null instead of an exception for an invalid id. */
    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (class_151 e) {
            return null;
        }
    }

    /** getNamespace() */
    public String method_12836() {
        return namespace;
    }

    /** getPath() */
    public String method_12832() {
        return path;
    }

    public static boolean isNamespaceValid(String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPathValid(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return namespace + NAMESPACE_SEPARATOR + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public int compareTo(class_2960 other) {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }
}
