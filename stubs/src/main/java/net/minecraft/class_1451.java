// Stand-in for Minecraft's CatEntity (intermediary class_1451): a tameable cat with a coat variant
// and a collar colour.
package net.minecraft;

public class class_1451 extends class_1321 {
    private class_6880<class_7375> variant = class_7375.TABBY;
    private class_1767 collarColor = class_1767.RED;

    public class_1451(class_1299<? extends class_1451> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant(): the registry entry of the coat. */
    public class_6880<class_7375> method_47843() {
        return variant;
    }

    /** getCollarColor() */
    public class_1767 method_16096() {
        return collarColor;
    }
}
