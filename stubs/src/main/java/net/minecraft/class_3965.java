// Stand-in for Minecraft's BlockHitResult (intermediary class_3965): the crosshair on a block.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_2338 blockPos) {
        this(blockPos, false);
    }

    public class_3965(class_2338 blockPos, boolean missed) {
        this.blockPos = blockPos;
        this.missed = missed;
    }

    /** getBlockPos() */
    public class_2338 method_17777() {
        return blockPos;
    }
}
