// Stand-in for Minecraft's BlockEntityType (intermediary class_2591): the kind of a block entity and
// the blocks it belongs to.
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    private final Set<class_2248> blocks;

    public class_2591(class_2248... blocks) {
        // No factory is kept here, unlike the game's type.
        this.blocks = Set.of(blocks);
    }
}
