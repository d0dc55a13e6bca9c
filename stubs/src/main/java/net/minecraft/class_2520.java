// Stand-in for Minecraft's NbtElement (intermediary class_2520): one value of an NBT tree.
package net.minecraft;

public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte COMPOUND_TYPE = 10;
    /** Matches every number type in contains(key, type). */
    int NUMBER_TYPE = 99;

    /** getType() */
    byte method_10711();

    /** asString(): the value as text. */
    String method_10714();
}
