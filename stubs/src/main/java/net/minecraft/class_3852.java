// Stand-in for Minecraft's VillagerProfession (intermediary class_3852): the professions,
// registered in the profession registry (class_7923.field_41195) under their minecraft ids.
package net.minecraft;

public final class class_3852 {
    /** NONE */
    public static final class_3852 field_17051 = register("none");
    /** LIBRARIAN */
    public static final class_3852 field_17060 = register("librarian");

    private final String id;

    public class_3852(String id) {
        this.id = id;
    }

    private static class_3852 register(String id) {
        return class_2378.method_10230(class_7923.field_41195, class_2960.method_60656(id), new class_3852(id));
    }

    @Override
    public String toString() {
        return id;
    }
}
