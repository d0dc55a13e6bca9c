// Stand-in for Minecraft's AxolotlEntity (intermediary class_5762): an axolotl of a colour variant.
package net.minecraft;

public class class_5762 extends class_1429 {
    /**
     * Always LUCY here; the game picks a variant when an axolotl spawns.
     */
    private class_5767 variant = class_5767.LUCY;

    public class_5762(class_1299<? extends class_5762> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant() */
    public class_5767 method_33225() {
        return variant;
    }

    /** Stand-in for AxolotlEntity.Variant. */
    public enum class_5767 {
        LUCY,
        WILD,
        GOLD,
        CYAN,
        BLUE
    }
}
