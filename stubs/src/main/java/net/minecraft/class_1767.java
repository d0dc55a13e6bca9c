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
}
