// Stand-in for Minecraft's Block (intermediary class_2248): a block kind with its state properties
// and default state. A subclass passes its properties to the constructor (the game's
// appendProperties); each starts at its first value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    private class_2680 defaultState;

    public class_2248(class_2769<?>... properties) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.method_11898().iterator().next());
        }
        this.defaultState = new class_2680(this, values);
    }

    /** getDefaultState() */
    public final class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
