// Stand-in for Minecraft's HorseColor (intermediary class_5148).
package net.minecraft;

public enum class_5148 {
    WHITE,
    CREAMY,
    CHESTNUT,
    BROWN,
    BLACK,
    GRAY,
    DARK_BROWN
}
