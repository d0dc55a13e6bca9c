// Stand-in for Minecraft's StructureAccessor (intermediary class_5138): finds structure starts in the
// world's chunks.
package net.minecraft;

import java.util.function.Predicate;

public class class_5138 {
    private final class_3218 world;

    public class_5138(class_3218 world) {
        this.world = world;
    }

    /** getStructureStart(sectionPos, structure, holder): the start of that structure in the chunk, or null. */
    public class_3449 method_26975(class_4076 sectionPos, class_3195 structure, class_2818 holder) {
        return holder.method_12181(structure);
    }

    /**
     * getStructureContaining(pos, predicate): a start whose box holds the position and whose
     * structure entry passes the predicate; DEFAULT (no pieces) when none.
     */
    public class_3449 method_41413(class_2338 pos, Predicate<class_6880<class_3195>> predicate) {
        class_2378<class_3195> registry = world.method_30349().method_46762(class_7924.field_41246);
        for (class_3449 start : world.getStructureStarts()) {
            // Checks the start's whole box; the game checks each piece's box.
            if (start.method_16657() && start.method_14969().method_14662(pos)
                && predicate.test(registry.method_47983(start.method_16656()))) {
                return start;
            }
        }
        return class_3449.field_16713;
    }
}
