// Stand-in for Minecraft's RegistryEntryList (intermediary class_6885): a fixed list of registry entries.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

/**
 * This list can only be iterated, whereas the game's list also offers size, get and stream.
 */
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

    @Override
    public Iterator<class_6880<T>> iterator() {
        return entries.iterator();
    }
}
