// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the project's stage
// uses, registered in the item registry (class_7923.field_41178) under their minecraft ids.
package net.minecraft;

/**
 * Only these items are registered here; the game's Items registers every vanilla item.
 */
public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    /** DIAMOND_HORSE_ARMOR */
    public static final class_1792 field_8807 = register("diamond_horse_armor", new class_1792.class_1793());
    /** IRON_HELMET */
    public static final class_1792 field_8743 = register("iron_helmet", new class_1792.class_1793());
    /** IRON_CHESTPLATE */
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1792.class_1793());
    /** DIAMOND_BOOTS */
    public static final class_1792 field_8285 = register("diamond_boots", new class_1792.class_1793());
    /** IRON_SWORD */
    public static final class_1792 field_8371 = register("iron_sword", new class_1792.class_1793());
    /** SHIELD */
    public static final class_1792 field_8255 = register("shield", new class_1792.class_1793());

    private class_1802() {}

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), new class_1792(settings));
    }
}
