// Stand-in for Minecraft's FoxEntity (intermediary class_4019): a fox of a type.
package net.minecraft;

public class class_4019 extends class_1429 {
    /**
     * Always RED here; the game gives snow foxes in snowy biomes.
     */
    private class_4039 variant = class_4039.RED;

    public class_4019(class_1299<? extends class_4019> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant() */
    public class_4039 method_47845() {
        return variant;
    }

    /** Stand-in for FoxEntity.Type. */
    public enum class_4039 {
        RED,
        SNOW
    }
}
