// Stand-in for Minecraft's BlockPos (intermediary class_2338): an immutable block position.
package net.minecraft;

/**
 * An immutable block position; the long packing keeps x in the top 26 bits, z in the next 26 and y
 * in the low 12, so a y of 2048 unpacks as -2048.
 */
public class class_2338 extends class_2382 {
    private static final int SIZE_BITS_XZ = 26;
    private static final int SIZE_BITS_Y = 12;
    private static final long BITS_X = (1L << SIZE_BITS_XZ) - 1L;
    private static final long BITS_Y = (1L << SIZE_BITS_Y) - 1L;
    private static final long BITS_Z = (1L << SIZE_BITS_XZ) - 1L;
    private static final int BIT_SHIFT_Z = SIZE_BITS_Y;
    private static final int BIT_SHIFT_X = SIZE_BITS_Y + SIZE_BITS_XZ;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** BlockPos.ofFloored(x, y, z): the block containing the point. */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** BlockPos.fromLong(packed) */
    public static class_2338 method_10092(long packed) {
        int x = (int) (packed << (64 - BIT_SHIFT_X - SIZE_BITS_XZ) >> (64 - SIZE_BITS_XZ));
        int y = (int) (packed << (64 - SIZE_BITS_Y) >> (64 - SIZE_BITS_Y));
        int z = (int) (packed << (64 - BIT_SHIFT_Z - SIZE_BITS_XZ) >> (64 - SIZE_BITS_XZ));
        return new class_2338(x, y, z);
    }

    /** BlockPos.asLong(x, y, z) */
    public static long method_10064(int x, int y, int z) {
        return ((x & BITS_X) << BIT_SHIFT_X) | (y & BITS_Y) | ((z & BITS_Z) << BIT_SHIFT_Z);
    }

    /** asLong(): x in 26 bits, z in 26 bits, y in 12 bits. */
    public long method_10063() {
        return method_10064(method_10263(), method_10264(), method_10260());
    }

    /** add(dx, dy, dz) */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** up() */
    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    /** down() */
    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    /** toImmutable() */
    public class_2338 method_10062() {
        return this;
    }
}
