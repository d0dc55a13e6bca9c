// Stand-in for Minecraft's EnderDragonPart (intermediary class_1508): one part of the ender
// dragon's body, an entity of the dragon's type that points at the dragon.
package net.minecraft;

public class class_1508 extends class_1297 {
    /** owner */
    public final class_1510 field_7007;
    /** name */
    public final String field_7006;
    private final float width;
    private final float height;

    public class_1508(class_1510 owner, String name, float width, float height) {
        super(owner.method_5864(), owner.method_37908());
        this.field_7007 = owner;
        this.field_7006 = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public float method_17681() {
        return width;
    }

    @Override
    public float method_17682() {
        return height;
    }
}
