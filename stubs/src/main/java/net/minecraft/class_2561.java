// Stand-in for Minecraft's Text (intermediary class_2561): a text component with content, style and
// appended siblings. Translatable content is looked up in the language table when read.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** Text.literal(string) */
    static class_5250 method_43470(String string) {
        return class_5250.literal(string);
    }

    /** Text.translatable(key) */
    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, new Object[0]);
    }

    /** Text.translatable(key, args) */
    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, args);
    }

    /** Text.empty() */
    static class_5250 method_43473() {
        return class_5250.literal("");
    }

    /** getString(): the whole text, content followed by every sibling, translated. */
    String getString();

    /** getStyle() */
    class_2583 method_10866();

    /** getSiblings() */
    List<class_2561> method_10855();

    /** copy(): a mutable copy with the same content, style and siblings. */
    class_5250 method_27661();

    /** copyContentOnly(): a mutable copy of the content alone. */
    class_5250 method_27662();
}
