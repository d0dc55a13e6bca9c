// Stand-in for Minecraft's VillagerData (intermediary class_3850): a villager's profession and
// level (1 novice to 5 master).
package net.minecraft;

public final class class_3850 {
    private final class_3852 profession;
    private final int level;

    public class_3850(class_3852 profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    /** getProfession() */
    public class_3852 method_16924() {
        return profession;
    }

    /** getLevel() */
    public int method_16925() {
        return level;
    }
}
