// Stand-in for Minecraft's ChunkPos (intermediary class_1923): a 16x16 column of the world.
package net.minecraft;

public class class_1923 {
    /** x */
    public final int field_9181;
    /** z */
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /** getStartX() */
    public int method_8326() {
        return field_9181 << 4;
    }

    /** getStartZ() */
    public int method_8328() {
        return field_9180 << 4;
    }

    /** getStartPos(): the block at the chunk's lowest x and z, at y 0. */
    public class_2338 method_8323() {
        return new class_2338(method_8326(), 0, method_8328());
    }

    /** getChebyshevDistance(pos) */
    public int method_24022(class_1923 other) {
        return Math.max(Math.abs(field_9181 - other.field_9181), Math.abs(field_9180 - other.field_9180));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 other && field_9181 == other.field_9181 && field_9180 == other.field_9180;
    }

    @Override
    public int hashCode() {
        return 31 * field_9181 + field_9180;
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
