// Stand-in for Minecraft's WolfEntity (intermediary class_1493): a tameable wolf with a coat
// variant and a collar colour.
package net.minecraft;

public class class_1493 extends class_1321 {
    private class_6880<class_9346> variant = class_9346.PALE;
    private class_1767 collarColor = class_1767.RED;

    public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant(): the registry entry of the coat. */
    public class_6880<class_9346> method_58062() {
        return variant;
    }

    /** getCollarColor() */
    public class_1767 method_6713() {
        return collarColor;
    }
}
