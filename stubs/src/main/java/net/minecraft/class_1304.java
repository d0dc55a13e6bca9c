// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304). The constants keep the game's
// enum names; the intermediary field names the project uses are aliases.
package net.minecraft;

/**
 * Only the names; the game's slots also carry a type, an index and a name string.
 */
public enum class_1304 {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD,
    BODY;

    public static final class_1304 field_6173 = MAINHAND;
    public static final class_1304 field_6171 = OFFHAND;
    public static final class_1304 field_6166 = FEET;
    public static final class_1304 field_6172 = LEGS;
    public static final class_1304 field_6174 = CHEST;
    public static final class_1304 field_6169 = HEAD;
    public static final class_1304 field_48824 = BODY;
}
