// Stand-in for Minecraft's ParrotEntity (intermediary class_1453): a tameable parrot of a colour variant.
package net.minecraft;

public class class_1453 extends class_1471 {
    private class_7989 variant = class_7989.RED_BLUE;

    public class_1453(class_1299<? extends class_1453> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant() */
    public class_7989 method_6584() {
        return variant;
    }

    /** Stand-in for ParrotEntity.Variant. */
    public enum class_7989 {
        RED_BLUE,
        BLUE,
        GREEN,
        YELLOW_BLUE,
        GRAY
    }
}
