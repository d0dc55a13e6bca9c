// Stand-in for Minecraft's I18n (intermediary class_1074): translate a key with the language table.
package net.minecraft;

public final class class_1074 {
    private class_1074() {}

    /** I18n.translate(key, args): the translated string, formatted with the args; the key when missing. */
    public static String method_4662(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }
}
