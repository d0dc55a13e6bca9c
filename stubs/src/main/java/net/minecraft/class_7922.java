// Stand-in for Minecraft's DefaultedRegistry (intermediary class_7922): a registry that answers an
// unknown value or id with its default.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId) {
        super(key);
        this.defaultId = class_2960.method_60654(defaultId);
    }

    /** getId(value): the default id for an unregistered value. */
    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }

    /** get(id): the default value for an unknown id (null while the default is not registered). */
    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }
}
