// Stand-in for Minecraft's HorseMarking (intermediary class_5149).
package net.minecraft;

public enum class_5149 {
    NONE,
    WHITE,
    WHITE_FIELD,
    WHITE_DOTS,
    BLACK_DOTS
}
