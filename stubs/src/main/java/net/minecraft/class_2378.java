// Stand-in for Minecraft's Registry (intermediary class_2378): values registered under identifiers,
// looked up both ways. H2/H3 and the test stage register with method_10230 (Registry.register).
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** Registry.register(registry, id, value): adds the value and returns it. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /** Registry.registerReference(registry, id, value): adds the value and returns its entry. */
    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }

    /** Adds a value under an id (an id registered twice is an error, as in the game). */
    public synchronized class_6880.class_6883<T> add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.method_29177());
        }
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return entry;
    }

    /** getId(value): null when the value is not registered. */
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.method_40237().method_29177();
    }

    /** get(id): null when nothing is registered under the id. */
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    /** getEntry(value): the registered reference, or a direct entry for an unregistered value. */
    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry : class_6880.method_40223(value);
    }

    /** containsId(id) */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /**
     * streamEntries(): every registered entry, in registration order. (In the game this comes from
     * the registry's wrapper, RegistryWrapper.streamEntries.)
     */
    public Stream<class_6880.class_6883<T>> method_42017() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
