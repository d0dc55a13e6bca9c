// Stand-in for Minecraft's BeehiveBlockEntity (intermediary class_4482): the bees resting in a hive
// (each with the saved entity data of the bee), whether the hive is sedated by smoke, and the saved
// flower position. The occupant list is a plain List field of BeeData, as the mod's reflective reader
// expects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4482 extends class_2586 {
    /** MAX_BEE_COUNT */
    public static final int field_31305 = 3;

    private final List<BeeData> bees = new ArrayList<>();
    private class_2338 flowerPos;
    private boolean smoked;

    public class_4482(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    /** One occupant: the saved entity data of the bee (its "id" names the entity type) and its time in the hive. */
    public record BeeData(class_2487 entityData, int ticksInHive, int minTicksInHive) {
        public BeeData(class_2487 entityData) {
            this(entityData, 0, 600);
        }
    }

    /** getBeeCount() */
    public int method_23903() {
        return bees.size();
    }

    /** isSmoked(): whether the hive is sedated by a campfire's smoke below it. */
    public boolean method_23904() {
        // Returns the staged flag. The game instead checks each time for a lit campfire in range
        // below the hive.
        return smoked;
    }

    /** isFullOfBees() */
    public boolean method_23280() {
        return bees.size() >= field_31305;
    }

    /** Stage: adds a bee whose saved entity data is the given compound; false when the hive is full. */
    public boolean addBee(class_2487 entityData) {
        if (method_23280()) return false;
        bees.add(new BeeData(entityData));
        return true;
    }

    /** Stage: whether a lit campfire's smoke sedates the hive. */
    public void setSmoked(boolean smoked) {
        this.smoked = smoked;
    }

    /** Stage: the flower the bees remember (null for none). */
    public void setFlowerPos(class_2338 flowerPos) {
        this.flowerPos = flowerPos;
    }

    /** hasSavedFlowerPos(): whether the bees remember a flower. */
    private boolean hasSavedFlowerPos() {
        return flowerPos != null;
    }
}
