// Stand-in for Minecraft's NbtElement (intermediary class_2520): one value of an NBT tree.
package net.minecraft;

public interface class_2520 {
    byte BYTE_TYPE = 1;
    byte SHORT_TYPE = 2;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte FLOAT_TYPE = 5;
    byte DOUBLE_TYPE = 6;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    /** Matches every number type in contains(key, type). */
    int NUMBER_TYPE = 99;

    /** getType() */
    byte method_10711();

    /** copy() */
    class_2520 method_10707();

    /** asString(): the value as text. */
    String method_10714();
}
