// Stand-in for Minecraft's MutableText (intermediary class_5250): literal or translatable content,
// a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;          // set for literal content
    private final String translationKey;   // set for translatable content
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    private class_5250(String literal, String translationKey, Object[] args) {
        this.literal = literal;
        this.translationKey = translationKey;
        this.args = args;
    }

    static class_5250 literal(String string) {
        return new class_5250(Objects.requireNonNull(string), null, null);
    }

    static class_5250 translatable(String key, Object[] args) {
        return new class_5250(null, Objects.requireNonNull(key), args == null ? new Object[0] : args.clone());
    }

    /** The content alone, without siblings: the literal, or the translated and formatted key. */
    public String getContentString() {
        if (literal != null) return literal;
        String format = class_2477.method_10517().method_48307(translationKey);
        return formatTranslation(format, args);
    }

    /**
     * Fills "%s" and "%N$s" placeholders with the args (a text arg gives its string) and "%%" with
     * '%'. A placeholder without an arg leaves the whole format unformatted, like the game's fallback.
     */
    static String formatTranslation(String format, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c != '%' || i + 1 >= format.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = format.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int index;
            int end;
            if (d == 's') {
                index = next++;
                end = i + 2;
            } else {
                int j = i + 1;
                while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
                if (j == i + 1 || j + 1 >= format.length() || format.charAt(j) != '$' || format.charAt(j + 1) != 's') {
                    // A conversion other than s, such as "%d", or a "%" with digits not followed
                    // by "$s", is copied unchanged here, whereas the game treats it as a bad
                    // format and shows the whole format unformatted.
                    out.append(c);
                    i++;
                    continue;
                }
                index = Integer.parseInt(format.substring(i + 1, j)) - 1;
                end = j + 2;
            }
            if (index < 0 || index >= args.length) {
                return format;
            }
            Object arg = args[index];
            out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
            i = end;
        }
        return out.toString();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(getContentString());
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        // The game hands back its live sibling list; here the list is read-only, so siblings can
        // be added only through method_10852.
        return Collections.unmodifiableList(siblings);
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = method_27662();
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public class_5250 method_27662() {
        return new class_5250(literal, translationKey, args == null ? null : args.clone());
    }

    /** setStyle(style) */
    public class_5250 method_10862(class_2583 style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    /** append(text) */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(Objects.requireNonNull(text));
        return this;
    }

    /** styled(styleUpdater) */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && Objects.equals(literal, other.literal)
            && Objects.equals(translationKey, other.translationKey) && java.util.Arrays.equals(args, other.args)
            && style.equals(other.style) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, translationKey, style, siblings);
    }

    @Override
    public String toString() {
        String content = literal != null ? "literal{" + literal + "}" : "translation{key='" + translationKey + "', args=" + java.util.Arrays.toString(args) + "}";
        return content + (style.method_10967() ? "" : "[style=" + style + "]") + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
    }
}
