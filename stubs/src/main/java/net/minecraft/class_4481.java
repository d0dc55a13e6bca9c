// Stand-in for Minecraft's BeehiveBlock (intermediary class_4481): a beehive or bee nest with its honey level.
package net.minecraft;

public class class_4481 extends class_2248 {
    /** HONEY_LEVEL, 0 to 5 */
    public static final class_2758 field_20420 = class_2758.method_11867("honey_level", 0, 5);

    public class_4481() {
        super(field_20420);
    }
}
