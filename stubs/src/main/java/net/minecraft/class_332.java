// Stand-in for Minecraft's DrawContext (intermediary class_332): draws nothing; records the texts and
// textures it is asked to draw into standin.Screen, at the position the matrix stack puts them.
package net.minecraft;

import standin.Screen;

public class class_332 {
    private final class_4587 matrices;

    public class_332() {
        this(new class_4587());
    }

    public class_332(class_4587 matrices) {
        this.matrices = matrices;
    }

    /** getMatrices() */
    public class_4587 method_51448() {
        return matrices;
    }

    /**
     * drawText(textRenderer, text, x, y, color, shadow): records the text's string; the colour is the
     * text's own style colour when it has one, else the given colour. Returns the x after the text.
     */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        float[] at = matrices.toScreen(x, y);
        Screen.text(text.getString(), at[0], at[1], Screen.colorOf(text, color));
        return x + textRenderer.method_27525(text) + (shadow ? 1 : 0);
    }
}
