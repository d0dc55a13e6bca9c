// Stand-in for Minecraft's VillagerEntity (intermediary class_1646): a villager with its villager
// data (profession and level).
package net.minecraft;

public class class_1646 extends class_3988 {
    private class_3850 villagerData = new class_3850(class_3852.field_17051, 1);

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    /** getVillagerData() */
    public class_3850 method_7231() {
        return villagerData;
    }

    /** setVillagerData(data) */
    public void method_7195(class_3850 villagerData) {
        this.villagerData = villagerData;
    }
}
