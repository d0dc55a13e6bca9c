// Stand-in for Minecraft's Window (intermediary class_1041): only its scaled (GUI) size.
package net.minecraft;

public final class class_1041 {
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

    /** Stage setter: the scaled size the GUI sees. */
    public void setScaledSize(int width, int height) {
        this.scaledWidth = width;
        this.scaledHeight = height;
    }
}
