// Stand-in for Minecraft's AbstractNbtNumber (intermediary class_2514): a numeric NBT value.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    /** The value as a Java number. */
    public abstract Number numberValue();

    /** intValue() */
    public int method_10701() {
        return numberValue().intValue();
    }

    /** byteValue() */
    public byte method_10698() {
        return numberValue().byteValue();
    }

    @Override
    public String method_10714() {
        return numberValue().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((class_2514) o).numberValue().equals(numberValue());
    }

    @Override
    public int hashCode() {
        return numberValue().hashCode();
    }

    /**
     * No SNBT suffix here; the game prints a byte as 1b.
     */
    @Override
    public String toString() {
        return method_10714();
    }
}
