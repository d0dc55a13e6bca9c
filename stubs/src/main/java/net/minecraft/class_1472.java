// Stand-in for Minecraft's SheepEntity (intermediary class_1472): a sheep with a wool colour.
package net.minecraft;

public class class_1472 extends class_1429 {
    /**
     * Always WHITE here, unlike the game, where a sheep can be dyed.
     */
    private class_1767 color = class_1767.WHITE;

    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }

    /** getColor(): the wool colour. */
    public class_1767 method_6633() {
        return color;
    }
}
