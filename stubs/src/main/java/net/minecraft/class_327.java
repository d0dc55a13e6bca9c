// Stand-in for Minecraft's TextRenderer (intermediary class_327): measures text widths with the
// default font's glyph advances (most glyphs 6 pixels, narrow ones less, bold one more). Draws nothing.
package net.minecraft;

public class class_327 {
    /** getWidth(text): the width of the whole text, styles included. */
    public int method_27525(class_2561 text) {
        int width = 0;
        boolean bold = text.method_10866().method_10984();
        String content = text instanceof class_5250 mutable ? mutable.getContentString() : "";
        width += width(content, bold);
        for (class_2561 sibling : text.method_10855()) {
            width += siblingWidth(sibling, text.method_10866());
        }
        return width;
    }

    private int siblingWidth(class_2561 text, class_2583 parent) {
        class_2583 style = text.method_10866().method_27702(parent);
        String content = text instanceof class_5250 mutable ? mutable.getContentString() : text.getString();
        int width = width(content, style.method_10984());
        for (class_2561 sibling : text.method_10855()) {
            width += siblingWidth(sibling, style);
        }
        return width;
    }

    private static int width(String string, boolean bold) {
        int width = 0;
        for (int i = 0; i < string.length(); i++) {
            width += advance(string.charAt(i)) + (bold ? 1 : 0);
        }
        return width;
    }

    /**
     * Advances come from this fixed table, whereas the game reads each glyph's advance from the
     * font loaded from resource packs.
     */
    private static int advance(char c) {
        switch (c) {
            case 'i': case '!': case '.': case ',': case ':': case ';': case '|': case '\'':
                return 2;
            case 'l': case '`':
                return 3;
            case ' ': case 't': case 'I': case '[': case ']':
                return 4;
            case 'f': case 'k': case '<': case '>': case '(': case ')': case '{': case '}': case '"': case '*':
                return 5;
            case '@': case '~':
                return 7;
            default:
                return 6;
        }
    }
}
