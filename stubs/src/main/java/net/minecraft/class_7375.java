// Stand-in for Minecraft's CatVariant (intermediary class_7375): the cat coats, each a registry
// entry with a minecraft id (the project reads the id of the entry a cat holds).
package net.minecraft;

public final class class_7375 {
    private static final class_2378<class_7375> REGISTRY =
        new class_2378<>(class_5321.method_29180(class_2960.method_60656("cat_variant")));

    public static final class_6880<class_7375> TABBY = register("tabby");

    private class_7375() {
    }

    private static class_6880<class_7375> register(String id) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(id), new class_7375());
    }
}
