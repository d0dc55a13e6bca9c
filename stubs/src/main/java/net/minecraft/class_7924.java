// Stand-in for Minecraft's RegistryKeys (intermediary class_7924): the keys of the registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}

    /** BLOCK */
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block"));
    /** ENTITY_TYPE */
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.method_29180(class_2960.method_60656("entity_type"));
    /** ITEM */
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item"));
    /** VILLAGER_PROFESSION */
    public static final class_5321<class_2378<class_3852>> field_41234 = class_5321.method_29180(class_2960.method_60656("villager_profession"));
    /** BIOME (a dynamic registry: each world's registry manager holds it) */
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(class_2960.method_60656("worldgen/biome"));
    /** STRUCTURE (a dynamic registry: each world's registry manager holds it) */
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.method_29180(class_2960.method_60656("worldgen/structure"));
    /** WORLD: the keys of dimensions */
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension"));
}
