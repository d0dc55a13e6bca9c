// Stand-in for Minecraft's AbstractDonkeyEntity (intermediary class_1492): a horse-like animal that
// can carry a chest.
package net.minecraft;

public abstract class class_1492 extends class_1496 {
    private boolean chest;

    protected class_1492(class_1299<? extends class_1492> type, class_1937 world) {
        super(type, world);
    }

    /** hasChest() */
    public boolean method_6703() {
        return chest;
    }
}
