// Stand-in for Minecraft's RegistryEntryList (intermediary class_6885): a fixed list of registry entries.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public class class_6885<T> implements Iterable<class_6880<T>> {
    private final List<class_6880<T>> entries;

    private class_6885(List<class_6880<T>> entries) {
        this.entries = entries;
    }

    /** RegistryEntryList.of(entries) */
    @SuppressWarnings("unchecked")
    public static <T> class_6885<T> method_40242(List<? extends class_6880<T>> entries) {
        return new class_6885<>(List.copyOf((List<class_6880<T>>) entries));
    }

    /** RegistryEntryList.of(entries...) */
    @SafeVarargs
    public static <T> class_6885<T> method_40246(class_6880<T>... entries) {
        return new class_6885<>(List.of(entries));
    }

    /** stream() */
    public Stream<class_6880<T>> method_40239() {
        return entries.stream();
    }

    /** size() */
    public int method_40247() {
        return entries.size();
    }

    /** get(index) */
    public class_6880<T> method_40240(int index) {
        return entries.get(index);
    }

    /** contains(entry): by key for registered entries, by value otherwise. */
    public boolean method_40241(class_6880<T> entry) {
        for (class_6880<T> candidate : entries) {
            if (candidate.equals(entry)) return true;
            if (candidate.method_40230().isPresent() && candidate.method_40230().equals(entry.method_40230())) return true;
            if (candidate.comp_349() == entry.comp_349()) return true;
        }
        return false;
    }

    @Override
    public Iterator<class_6880<T>> iterator() {
        return entries.iterator();
    }
}
