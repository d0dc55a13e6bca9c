// Stand-in for Minecraft's WolfVariant (intermediary class_9346): the wolf coats, each a registry
// entry with a minecraft id (the project reads the id of the entry a wolf holds).
package net.minecraft;

public final class class_9346 {
    private static final class_2378<class_9346> REGISTRY =
        new class_2378<>(class_5321.method_29180(class_2960.method_60656("wolf_variant")));

    public static final class_6880<class_9346> PALE = register("pale");

    private class_9346() {
    }

    private static class_6880<class_9346> register(String id) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(id), new class_9346());
    }
}
