// Stand-in for Minecraft's Style (intermediary class_2583): immutable text style (colour, bold,
// italic, underline, font). Unset values are null, as in the game.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    /** Style.EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final class_2960 font;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, class_2960 font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.font = font;
    }

    /** getColor() */
    public class_5251 method_10973() {
        return color;
    }

    /** isBold() */
    public boolean method_10984() {
        return bold == Boolean.TRUE;
    }

    /** isEmpty() */
    public boolean method_10967() {
        return this.equals(field_24360);
    }

    /** withColor(TextColor) */
    public class_2583 method_27703(class_5251 color) {
        // Always builds a new style, where the game returns this same style when the value is
        // unchanged.
        return new class_2583(color, bold, italic, underlined, font);
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) {
        return method_27703(class_5251.method_27717(rgb));
    }

    /** withBold(Boolean) */
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, underlined, font);
    }

    /** withFont(Identifier) */
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(color, bold, italic, underlined, font);
    }

    /** withParent(parent): values unset here are taken from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        if (this == field_24360) return parent;
        if (parent == field_24360) return this;
        return new class_2583(
            color != null ? color : parent.color,
            bold != null ? bold : parent.bold,
            italic != null ? italic : parent.italic,
            underlined != null ? underlined : parent.underlined,
            font != null ? font : parent.font);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 other && Objects.equals(color, other.color) && Objects.equals(bold, other.bold)
            && Objects.equals(italic, other.italic) && Objects.equals(underlined, other.underlined) && Objects.equals(font, other.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, font);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined + ", font=" + font + "}";
    }
}
