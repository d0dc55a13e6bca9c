// Stand-in for Minecraft's HorseEntity (intermediary class_1498): a horse with a coat colour and
// markings.
package net.minecraft;

public class class_1498 extends class_1496 {
    private class_5148 color = class_5148.WHITE;
    private class_5149 marking = class_5149.NONE;

    public class_1498(class_1299<? extends class_1498> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant(): the coat colour. */
    public class_5148 method_27077() {
        return color;
    }

    /** getMarking() */
    public class_5149 method_27078() {
        return marking;
    }

    /** Stage: the coat colour and markings. */
    public void setHorseVariant(class_5148 color, class_5149 marking) {
        this.color = color;
        this.marking = marking;
    }
}
