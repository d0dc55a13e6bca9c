// Stand-in for Minecraft's LivingEntity (intermediary class_1309): an entity with health and a stack
// in each equipment slot.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /**
     * 20 for every type here; the game's default differs by type, such as 8 for a sheep.
     */
    private float maxHealth = 20.0F;
    private float health = 20.0F;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    /** getEquippedStack(slot): the empty stack for an empty slot. */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack(slot, stack) */
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            equipment.remove(slot);
        } else {
            equipment.put(slot, stack);
        }
    }

    /** getHealth() */
    public float method_6032() {
        return health;
    }

    /** setHealth(health): kept between 0 and the maximum. */
    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    /** getMaxHealth() */
    public final float method_6063() {
        return maxHealth;
    }

    /** Stage: the max health attribute's value (health is kept within it). */
    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    /** isBaby() */
    public boolean method_6109() {
        return false;
    }
}
