// Stand-in for Minecraft's ShulkerEntity (intermediary class_1606): a shulker whose shell is either
// dyed a colour or left undyed.
package net.minecraft;

import java.util.Optional;

public class class_1606 extends class_1427 {
    private class_1767 color;

    public class_1606(class_1299<? extends class_1606> type, class_1937 world) {
        super(type, world);
    }

    /** getColor(): null for an undyed shell. */
    public class_1767 method_7121() {
        return color;
    }

    /** getVariant(): the shell colour, empty for an undyed shell. */
    public Optional<class_1767> method_47881() {
        return Optional.ofNullable(color);
    }
}
