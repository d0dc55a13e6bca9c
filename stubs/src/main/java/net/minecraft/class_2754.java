// Stand-in for Minecraft's EnumProperty (intermediary class_2754): a property over an enum whose
// constants name themselves (StringIdentifiable).
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, List<T> values) {
        super(name, type);
        if (values.isEmpty()) throw new IllegalArgumentException("Trying to make empty EnumProperty '" + name + "'");
        // Unlike the game, repeated value names are not rejected.
        this.values = List.copyOf(values);
    }

    /** EnumProperty.of(name, type): every constant of the enum. */
    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }

    @Override
    public Collection<T> method_11898() {
        return values;
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }
}
