// Stand-in for Minecraft's Formatting (intermediary class_124): the chat colours and styles.
package net.minecraft;

public enum class_124 {
    /** BLACK */ field_1074("black", 0x000000),
    /** DARK_BLUE */ field_1058("dark_blue", 0x0000AA),
    /** DARK_GREEN */ field_1077("dark_green", 0x00AA00),
    /** DARK_AQUA */ field_1062("dark_aqua", 0x00AAAA),
    /** DARK_RED */ field_1079("dark_red", 0xAA0000),
    /** DARK_PURPLE */ field_1064("dark_purple", 0xAA00AA),
    /** GOLD */ field_1065("gold", 0xFFAA00),
    /** GRAY */ field_1080("gray", 0xAAAAAA),
    /** DARK_GRAY */ field_1063("dark_gray", 0x555555),
    /** BLUE */ field_1078("blue", 0x5555FF),
    /** GREEN */ field_1060("green", 0x55FF55),
    /** AQUA */ field_1075("aqua", 0x55FFFF),
    /** RED */ field_1061("red", 0xFF5555),
    /** LIGHT_PURPLE */ field_1076("light_purple", 0xFF55FF),
    /** YELLOW */ field_1054("yellow", 0xFFFF55),
    /** WHITE */ field_1068("white", 0xFFFFFF),
    /** BOLD */ field_1067("bold", null),
    /** ITALIC */ field_1056("italic", null),
    /** UNDERLINE */ field_1073("underline", null),
    /** RESET */ field_1070("reset", null);

    private final String name;
    private final Integer colorValue;

    class_124(String name, Integer colorValue) {
        this.name = name;
        this.colorValue = colorValue;
    }

    /** getName() */
    public String method_537() {
        return name;
    }

    /** isColor() */
    public boolean method_543() {
        return colorValue != null;
    }

    /** getColorValue(): the RGB colour, null for a style code. */
    public Integer method_532() {
        return colorValue;
    }
}
