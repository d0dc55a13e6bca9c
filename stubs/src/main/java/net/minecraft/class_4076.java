// Stand-in for Minecraft's ChunkSectionPos (intermediary class_4076): a 16x16x16 section, in section coordinates.
package net.minecraft;

public class class_4076 extends class_2382 {
    private class_4076(int x, int y, int z) {
        super(x, y, z);
    }

    /** ChunkSectionPos.from(chunkPos, sectionY) */
    public static class_4076 method_18681(class_1923 chunkPos, int sectionY) {
        return new class_4076(chunkPos.field_9181, sectionY, chunkPos.field_9180);
    }
}
