// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named NBT values. Getters answer
// a default (0, "", false, empty compound) for a missing key or a value of another type, as in the game.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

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

    /** putLong(key, value) */
    public void method_10544(String key, long value) {
        method_10566(key, class_2503.method_23251(value));
    }

    /** putByte(key, value) */
    public void method_10567(String key, byte value) {
        method_10566(key, class_2481.method_23233(value));
    }

    /** putBoolean(key, value): stored as a byte. */
    public void method_10556(String key, boolean value) {
        method_10566(key, class_2481.method_23234(value));
    }

    /** putFloat(key, value) */
    public void method_10548(String key, float value) {
        method_10566(key, class_2494.method_23244(value));
    }

    /** putDouble(key, value) */
    public void method_10549(String key, double value) {
        method_10566(key, class_2489.method_23241(value));
    }

    /** get(key): null when missing. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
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

    /** getLong(key) */
    public long method_10537(String key) {
        class_2514 n = number(key);
        return n == null ? 0L : n.method_10699();
    }

    /** getFloat(key) */
    public float method_10583(String key) {
        class_2514 n = number(key);
        return n == null ? 0f : n.method_10700();
    }

    /** getDouble(key) */
    public double method_10574(String key) {
        class_2514 n = number(key);
        return n == null ? 0d : n.method_10697();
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

    /** getList(key, elementType): an empty list when missing, not a list, or holding another type. */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    /** remove(key) */
    public void method_10551(String key) {
        entries.remove(key);
    }

    /** getKeys() */
    public Set<String> method_10541() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    /** getSize() */
    public int method_10546() {
        return entries.size();
    }

    /** isEmpty() */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    @Override
    public byte method_10711() {
        return COMPOUND_TYPE;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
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
