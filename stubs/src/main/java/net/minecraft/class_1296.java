// Stand-in for Minecraft's PassiveEntity (intermediary class_1296): a mob that grows up. A negative
// breeding age is a baby.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    /**
     * Nothing here sets this, so it stays 0 and method_6109 is always false; the game sets it
     * through setBreedingAge.
     */
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }

    /** isBaby() */
    @Override
    public boolean method_6109() {
        return breedingAge < 0;
    }
}
