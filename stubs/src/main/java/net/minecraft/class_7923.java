// Stand-in for Minecraft's Registries (intermediary class_7923): the static registries. Blocks
// register themselves from class_2246; entity types, items and professions from their own classes.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    /** BLOCK */
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air");
    /** ENTITY_TYPE */
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, "pig");
    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, "air");
    /** VILLAGER_PROFESSION */
    public static final class_7922<class_3852> field_41195 = new class_7922<>(class_7924.field_41234, "none");
}
