// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the mod and its
// tests use, registered in class_7923.field_41175.
package net.minecraft;

/**
 * Five blocks only; the game's Blocks registers every vanilla block.
 */
public final class class_2246 {
    private class_2246() {}

    /** AIR */
    public static final class_2248 field_10124 = register("air", new class_2248());
    /** STONE */
    public static final class_2248 field_10340 = register("stone", new class_2248());
    /** WATER */
    public static final class_2248 field_10382 = register("water", new class_2248());
    /** BEE_NEST */
    public static final class_2248 field_20421 = register("bee_nest", new class_4481());
    /** BEEHIVE */
    public static final class_2248 field_20422 = register("beehive", new class_4481());

    private static <T extends class_2248> T register(String path, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }
}
