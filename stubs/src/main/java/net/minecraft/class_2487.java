// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named NBT values. Getters answer
// a default (0, "", false, empty compound) for a missing key or a value of another type, as in the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    /** put(key, element): returns the previous element. */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    /** putString(key, value) */
    public void method_10582(String key, String value) {
        method_10566(key, class_2519.method_23256(value));
    }

    /** putInt(key, value) */
    public void method_10569(String key, int value) {
        method_10566(key, class_2497.method_23247(value));
    }

    /** putBoolean(key, value): stored as a byte. */
    public void method_10556(String key, boolean value) {
        method_10566(key, class_2481.method_23234(value));
    }

    /** getType(key): 0 when missing. */
    public byte method_10540(String key) {
        class_2520 element = entries.get(key);
        return element == null ? 0 : element.method_10711();
    }

    /** contains(key) */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** contains(key, type): type 99 matches any number. */
    public boolean method_10573(String key, int type) {
        int actual = method_10540(key);
        if (actual == type) return true;
        if (type != NUMBER_TYPE) return false;
        return actual >= BYTE_TYPE && actual <= DOUBLE_TYPE;
    }

    private class_2514 number(String key) {
        return entries.get(key) instanceof class_2514 number ? number : null;
    }

    /** getByte(key) */
    public byte method_10571(String key) {
        class_2514 n = number(key);
        return n == null ? 0 : n.method_10698();
    }

    /** getInt(key) */
    public int method_10550(String key) {
        class_2514 n = number(key);
        return n == null ? 0 : n.method_10701();
    }

    /** getBoolean(key): a non-zero byte is true. */
    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    /** getString(key): "" when missing or not a string. */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.method_10714() : "";
    }

    /** getCompound(key): a new empty compound when missing or not a compound. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public byte method_10711() {
        return COMPOUND_TYPE;
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && other.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    /**
     * Keys are never quoted or escaped here, unlike the game's SNBT output.
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            if (!first) out.append(',');
            first = false;
            out.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return out.append('}').toString();
    }
}
