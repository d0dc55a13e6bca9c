// Stand-in for Minecraft's Window (intermediary class_1041): only its scaled (GUI) size.
package net.minecraft;

public final class class_1041 {
    /**
     * Fixed at 480 by 270 here; the game's scaled size follows the window size and GUI scale.
     */
    private int scaledWidth = 480;
    private int scaledHeight = 270;

    /** getScaledWidth() */
    public int method_4486() {
        return scaledWidth;
    }

    /** getScaledHeight() */
    public int method_4502() {
        return scaledHeight;
    }
}
