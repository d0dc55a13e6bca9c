// Stand-in for Minecraft's MooshroomEntity (intermediary class_1438): a mooshroom of a type.
package net.minecraft;

public class class_1438 extends class_1430 {
    /**
     * No setter here, unlike the game, where a mooshroom can change type.
     */
    private class_4053 variant = class_4053.RED;

    public class_1438(class_1299<? extends class_1438> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant() */
    public class_4053 method_47847() {
        return variant;
    }

    /** Stand-in for MooshroomEntity.Type. */
    public enum class_4053 {
        RED,
        BROWN
    }
}
