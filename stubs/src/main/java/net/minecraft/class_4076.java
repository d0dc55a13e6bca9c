// Stand-in for Minecraft's ChunkSectionPos (intermediary class_4076): a 16x16x16 section, in section coordinates.
package net.minecraft;

public class class_4076 extends class_2382 {
    private class_4076(int x, int y, int z) {
        super(x, y, z);
    }

    /** ChunkSectionPos.from(x, y, z) */
    public static class_4076 method_18676(int x, int y, int z) {
        return new class_4076(x, y, z);
    }

    /** ChunkSectionPos.from(chunkPos, sectionY) */
    public static class_4076 method_18681(class_1923 chunkPos, int sectionY) {
        return new class_4076(chunkPos.field_9181, sectionY, chunkPos.field_9180);
    }

    /** ChunkSectionPos.from(blockPos) */
    public static class_4076 method_18682(class_2338 pos) {
        return new class_4076(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4);
    }

    /** getSectionX() */
    public int method_18674() {
        return method_10263();
    }

    /** getSectionY() */
    public int method_18683() {
        return method_10264();
    }

    /** getSectionZ() */
    public int method_18687() {
        return method_10260();
    }

    /** toChunkPos() */
    public class_1923 method_18692() {
        return new class_1923(method_10263(), method_10260());
    }
}
