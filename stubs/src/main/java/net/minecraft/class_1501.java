// Stand-in for Minecraft's LlamaEntity (intermediary class_1501): a llama with a coat variant and,
// when tamed, maybe a carpet of some colour.
package net.minecraft;

public class class_1501 extends class_1492 {
    private class_7993 variant = class_7993.CREAMY;
    private class_1767 carpetColor;

    public class_1501(class_1299<? extends class_1501> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant() */
    public class_7993 method_6809() {
        return variant;
    }

    /** getCarpetColor(): null without a carpet. */
    public class_1767 method_6800() {
        return carpetColor;
    }

    /** Stand-in for LlamaEntity.Variant. */
    public enum class_7993 {
        CREAMY,
        WHITE,
        BROWN,
        GRAY
    }
}
