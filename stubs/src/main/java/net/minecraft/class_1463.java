// Stand-in for Minecraft's RabbitEntity (intermediary class_1463): a rabbit of a type.
package net.minecraft;

public class class_1463 extends class_1429 {
    private class_7990 variant = class_7990.BROWN;

    public class_1463(class_1299<? extends class_1463> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant() */
    public class_7990 method_47855() {
        return variant;
    }

    /** Stand-in for RabbitEntity.RabbitType. */
    public enum class_7990 {
        BROWN,
        WHITE,
        BLACK,
        WHITE_SPLOTCHED,
        GOLD,
        SALT,
        EVIL
    }
}
