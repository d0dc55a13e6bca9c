// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with a value for each of
// its properties. States are values: equal block and values means equal states.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** getBlock() */
    public class_2248 method_26204() {
        return block;
    }

    /** isAir() */
    public boolean method_26215() {
        // The game also counts cave and void air; this stub does not.
        return block == class_2246.field_10124;
    }

    /** get(property): throws when the block has no such property, as in the game. */
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.method_11902().cast(value);
    }

    /** with(property, value): the state with that value; throws for an unknown property or value. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.method_11898().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        }
        // A new object each call; the game returns one shared state, so compare states with
        // equals, not ==.
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 other && other.block == block && other.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(block), values);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        StringBuilder out = new StringBuilder(block.toString());
        if (!values.isEmpty()) {
            out.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) out.append(',');
                first = false;
                class_2769 property = e.getKey();
                out.append(property.method_11899()).append('=').append(property.method_11901(e.getValue()));
            }
            out.append(']');
        }
        return out.toString();
    }
}
