// Stand-in for Minecraft's SpawnGroup (intermediary class_1311): the category of an entity type.
package net.minecraft;

public enum class_1311 implements class_3542 {
    MONSTER("monster"),
    CREATURE("creature"),
    AMBIENT("ambient"),
    AXOLOTLS("axolotls"),
    UNDERGROUND_WATER_CREATURE("underground_water_creature"),
    WATER_CREATURE("water_creature"),
    WATER_AMBIENT("water_ambient"),
    MISC("misc");

    private final String name;

    class_1311(String name) {
        this.name = name;
    }

    /** asString() */
    @Override
    public String method_15434() {
        return name;
    }
}
