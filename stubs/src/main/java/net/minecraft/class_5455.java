// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455): the world's data-driven
// registries (biomes, structures, ...), one per registry key, made empty on first use.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();

    /**
     * getWrapperOrThrow(key): the registry for the key. (The game returns a read-only wrapper;
     * here it is the registry itself, so a test can register into it.)
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> class_2378<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        return (class_2378<T>) registries.computeIfAbsent(key, k -> new class_2378<>((class_5321<? extends class_2378<T>>) k));
    }
}
