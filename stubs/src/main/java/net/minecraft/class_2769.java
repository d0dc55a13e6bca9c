// Stand-in for Minecraft's Property (intermediary class_2769): a named block-state property with a
// fixed set of values.
package net.minecraft;

import java.util.Collection;

/**
 * Equality is identity here; in the game, properties with equal name and type are equal.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    /** getName() */
    public String method_11899() {
        return name;
    }

    /** getType() */
    public Class<T> method_11902() {
        return type;
    }

    /** getValues() */
    public abstract Collection<T> method_11898();

    /** name(value): the value as written in a state string. */
    public abstract String method_11901(T value);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", clazz=" + type + ", values=" + method_11898() + "}";
    }
}
