// Stand-in for Minecraft's ItemStack (intermediary class_1799): a count of an item, with an optional
// custom name. An empty stack holds air.
package net.minecraft;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    /**
     * Never set in this stub, unlike the game, so getName always gives the item's name.
     */
    private class_2561 customName;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty(): the empty stack, air, or a count of zero or less. */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** getItem(): air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount(): zero for an empty stack. */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** getName(): the custom name, or else the item's name. */
    public class_2561 method_7964() {
        return customName != null ? customName : method_7909().method_7864(this);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
