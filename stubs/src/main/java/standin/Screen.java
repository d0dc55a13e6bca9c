// Stand-in for the game's screen: nothing is rendered. DrawContext (class_332), Cobblemon's blitk
// and drawScaledText and RenderSystem record here what they would draw, in order, so that tests and
// the example can read it.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Screen {
    /** One recorded draw: kind "texture" (content = texture id) or "text" (content = the string). */
    public record Drawn(String kind, String content, float x, float y, int color) {}

    public static final List<Drawn> DRAWN = new ArrayList<>();

    private Screen() {}

    public static void texture(String textureId, float x, float y) {
        DRAWN.add(new Drawn("texture", textureId, x, y, -1));
    }

    public static void text(String text, float x, float y, int color) {
        DRAWN.add(new Drawn("text", text, x, y, color));
    }

    /**
     * The colour a text draws in: the first explicit style colour met in the text (its own style,
     * then its siblings in order), else the given colour.
     */
    public static int colorOf(net.minecraft.class_2561 text, int fallback) {
        Integer found = findColor(text);
        return found != null ? found : fallback;
    }

    private static Integer findColor(net.minecraft.class_2561 text) {
        net.minecraft.class_5251 color = text.method_10866().method_10973();
        if (color != null) return color.method_27716();
        for (net.minecraft.class_2561 sibling : text.method_10855()) {
            Integer found = findColor(sibling);
            if (found != null) return found;
        }
        return null;
    }

    public static List<String> texts() {
        return DRAWN.stream().filter(d -> d.kind().equals("text")).map(Drawn::content).toList();
    }

    public static void clear() {
        DRAWN.clear();
    }
}
