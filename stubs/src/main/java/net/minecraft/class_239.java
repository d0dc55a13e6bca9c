// Stand-in for Minecraft's HitResult (intermediary class_239): what the crosshair points at.
package net.minecraft;

public abstract class class_239 {
    /** getType() */
    public abstract class_240 method_17783();

    /** Stand-in for HitResult.Type. */
    public enum class_240 {
        /** MISS */ field_1333,
        /** BLOCK */ field_1332,
        /** ENTITY */ field_1331
    }
}
