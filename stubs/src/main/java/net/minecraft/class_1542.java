// Stand-in for Minecraft's ItemEntity (intermediary class_1542): an item stack lying in the world,
// named after the stack's item.
package net.minecraft;

public class class_1542 extends class_1297 {
    /**
     * Always the empty stack, since this stub has no setter, unlike the game.
     */
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /** getName(): the custom name, or else the name of the stack's item. */
    @Override
    public class_2561 method_5477() {
        class_2561 customName = method_5797();
        return customName != null ? customName : class_2561.method_43471(stack.method_7909().method_7876());
    }
}
