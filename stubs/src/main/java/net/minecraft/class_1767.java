// Stand-in for Minecraft's DyeColor (intermediary class_1767). The constants keep the game's enum
// names (the project reads them with Enum.name); the intermediary field names are aliases.
package net.minecraft;

public enum class_1767 {
    WHITE,
    ORANGE,
    MAGENTA,
    LIGHT_BLUE,
    YELLOW,
    LIME,
    PINK,
    GRAY,
    LIGHT_GRAY,
    CYAN,
    PURPLE,
    BLUE,
    BROWN,
    GREEN,
    RED,
    BLACK;

    public static final class_1767 field_7952 = WHITE;
    public static final class_1767 field_7946 = ORANGE;
    public static final class_1767 field_7958 = MAGENTA;
    public static final class_1767 field_7951 = LIGHT_BLUE;
    public static final class_1767 field_7947 = YELLOW;
    public static final class_1767 field_7961 = LIME;
    public static final class_1767 field_7954 = PINK;
    public static final class_1767 field_7944 = GRAY;
    public static final class_1767 field_7967 = LIGHT_GRAY;
    public static final class_1767 field_7955 = CYAN;
    public static final class_1767 field_7945 = PURPLE;
    public static final class_1767 field_7966 = BLUE;
    public static final class_1767 field_7957 = BROWN;
    public static final class_1767 field_7942 = GREEN;
    public static final class_1767 field_7964 = RED;
    public static final class_1767 field_7963 = BLACK;
}
