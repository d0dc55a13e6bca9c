// Stand-in for Minecraft's EnderDragonEntity (intermediary class_1510): the dragon and the parts its
// body is made of (a hit on a part is a hit on the dragon).
package net.minecraft;

public class class_1510 extends class_1308 {
    private final class_1508[] parts;

    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        setMaxHealth(200.0F);
        method_6033(200.0F);
        this.parts = new class_1508[] {
            new class_1508(this, "head", 1.0F, 1.0F),
            new class_1508(this, "neck", 3.0F, 3.0F),
            new class_1508(this, "body", 5.0F, 3.0F),
            new class_1508(this, "tail", 2.0F, 2.0F),
            new class_1508(this, "tail", 2.0F, 2.0F),
            new class_1508(this, "tail", 2.0F, 2.0F),
            new class_1508(this, "wing", 4.0F, 2.0F),
            new class_1508(this, "wing", 4.0F, 2.0F)
        };
        for (int i = 0; i < parts.length; i++) {
            parts[i].method_5838(method_5628() + i + 1);
        }
    }

    /** setId(id): the parts take the ids after the dragon's. */
    @Override
    public void method_5838(int id) {
        super.method_5838(id);
        for (int i = 0; i < parts.length; i++) {
            parts[i].method_5838(id + i + 1);
        }
    }

    /** getBodyParts() */
    public class_1508[] method_5690() {
        return parts;
    }
}
