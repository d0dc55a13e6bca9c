// Stand-in for Minecraft's PhantomEntity (intermediary class_1593): a phantom of a size.
package net.minecraft;

public class class_1593 extends class_1307 {
    private int size;

    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
    }

    /** getPhantomSize() */
    public int method_7084() {
        return size;
    }
}
