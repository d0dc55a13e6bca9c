// Stand-in for Minecraft's NbtString (intermediary class_2519).
package net.minecraft;

import java.util.Objects;

/**
 * A string NBT value; toString always double-quotes, while the game single-quotes text whose first
 * quote is a double quote.
 */
public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = Objects.requireNonNull(value);
    }

    /** NbtString.of(value) */
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte method_10711() {
        return STRING_TYPE;
    }

    @Override
    public String method_10714() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 other && other.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
