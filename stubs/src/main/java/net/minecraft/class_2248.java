// Stand-in for Minecraft's Block (intermediary class_2248): a block kind with its state properties
// and default state. A subclass passes its properties to the constructor (the game's
// appendProperties); each starts at its first value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    private final List<class_2769<?>> properties;
    private class_2680 defaultState;

    public class_2248(class_2769<?>... properties) {
        this.properties = List.of(properties);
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

    /** setDefaultState(state) */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** The properties of this block's states. */
    public List<class_2769<?>> getProperties() {
        return properties;
    }

    /** getTranslationKey(): "block.namespace.path" from the registry id. */
    public String method_9539() {
        return class_7923.field_41175.method_10221(this).method_42093("block");
    }

    /** getName() */
    public class_5250 method_9518() {
        return class_2561.method_43471(method_9539());
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
