// Stand-in for Minecraft's BlockBox (intermediary class_3341): an inclusive integer box.
package net.minecraft;

public class class_3341 {
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    /**
     * Inverted bounds are swapped here without a word, while the game swaps them too but first
     * reports an invalid bounding box error.
     */
    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    /** getMinX() */
    public int method_35415() {
        return minX;
    }

    /** getMinY() */
    public int method_35416() {
        return minY;
    }

    /** getMinZ() */
    public int method_35417() {
        return minZ;
    }

    /** getMaxX() */
    public int method_35418() {
        return maxX;
    }

    /** getMaxY() */
    public int method_35419() {
        return maxY;
    }

    /** getMaxZ() */
    public int method_35420() {
        return maxZ;
    }

    /** contains(pos) */
    public boolean method_14662(class_2382 pos) {
        return pos.method_10263() >= minX && pos.method_10263() <= maxX
            && pos.method_10264() >= minY && pos.method_10264() <= maxY
            && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_3341 b && minX == b.minX && minY == b.minY && minZ == b.minZ && maxX == b.maxX && maxY == b.maxY && maxZ == b.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "BlockBox{minX=" + minX + ", minY=" + minY + ", minZ=" + minZ + ", maxX=" + maxX + ", maxY=" + maxY + ", maxZ=" + maxZ + "}";
    }
}
