// Stand-in for Minecraft's PandaEntity (intermediary class_1440): a panda with a main gene.
package net.minecraft;

public class class_1440 extends class_1429 {
    /**
     * Always NORMAL here; in the game, pandas get varied genes.
     */
    private class_4041 mainGene = class_4041.NORMAL;

    public class_1440(class_1299<? extends class_1440> type, class_1937 world) {
        super(type, world);
    }

    /** getMainGene() */
    public class_4041 method_6554() {
        return mainGene;
    }

    /** Stand-in for PandaEntity.Gene. */
    public enum class_4041 {
        NORMAL,
        LAZY,
        WORRIED,
        PLAYFUL,
        BROWN,
        WEAK,
        AGGRESSIVE
    }
}
