// Stand-in for Minecraft's Structure (intermediary class_3195): a kind of structure (village,
// stronghold, fossil, ...); its id comes from the world's structure registry (class_7924.field_41246).
package net.minecraft;

public class class_3195 {
    public class_3195() {}
}
