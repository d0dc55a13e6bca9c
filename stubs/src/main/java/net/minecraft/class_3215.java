// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215): here only the chunk generator.
package net.minecraft;

public class class_3215 {
    private final class_2794 chunkGenerator = new class_2794();

    /** getChunkGenerator() */
    public class_2794 method_12129() {
        return chunkGenerator;
    }
}
