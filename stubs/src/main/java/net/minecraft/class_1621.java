// Stand-in for Minecraft's SlimeEntity (intermediary class_1621): a slime of a size.
package net.minecraft;

public class class_1621 extends class_1308 {
    private int size = 1;

    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
    }

    /** getSize() */
    public int method_7152() {
        return size;
    }

    /** setSize(size, heal): the size is kept between 1 and 127; max health is size squared. */
    public void method_7161(int size, boolean heal) {
        this.size = Math.max(1, Math.min(size, 127));
        setMaxHealth(this.size * this.size);
        if (heal) {
            method_6033(method_6063());
        }
    }
}
