// Stand-in for Minecraft's Item (intermediary class_1792): a kind of item, named by the translation
// key made from its id in the item registry (class_7923.field_41178).
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getTranslationKey(): "item.<namespace>.<path>" from the registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getName(): the translated name of the item. */
    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** getName(stack): the name a stack of this item shows by default. */
    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).method_12832();
    }

    /** Stand-in for Item.Settings (no setting is read here). */
    public static class class_1793 {
    }
}
