// Stand-in for Minecraft's CatVariant (intermediary class_7375): the cat coats, each a registry
// entry with a minecraft id (the project reads the id of the entry a cat holds).
package net.minecraft;

public final class class_7375 {
    private static final class_2378<class_7375> REGISTRY =
        new class_2378<>(class_5321.method_29180(class_2960.method_60656("cat_variant")));

    public static final class_6880<class_7375> TABBY = register("tabby");
    public static final class_6880<class_7375> BLACK = register("black");
    public static final class_6880<class_7375> RED = register("red");
    public static final class_6880<class_7375> SIAMESE = register("siamese");
    public static final class_6880<class_7375> BRITISH_SHORTHAIR = register("british_shorthair");
    public static final class_6880<class_7375> CALICO = register("calico");
    public static final class_6880<class_7375> PERSIAN = register("persian");
    public static final class_6880<class_7375> RAGDOLL = register("ragdoll");
    public static final class_6880<class_7375> WHITE = register("white");
    public static final class_6880<class_7375> JELLIE = register("jellie");
    public static final class_6880<class_7375> ALL_BLACK = register("all_black");

    private class_7375() {
    }

    private static class_6880<class_7375> register(String id) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(id), new class_7375());
    }
}
