// Stand-in for Minecraft's StructureStart (intermediary class_3449): one placed structure, started in
// a chunk, with the bounding box of its pieces. DEFAULT has no pieces.
package net.minecraft;

public class class_3449 {
    /** DEFAULT: the start of no structure. */
    public static final class_3449 field_16713 = new class_3449(null, new class_1923(0, 0), null);

    private final class_3195 structure;
    private final class_1923 pos;
    private final class_3341 boundingBox;

    /** A start with pieces inside the given box (null box: no pieces). */
    public class_3449(class_3195 structure, class_1923 pos, class_3341 boundingBox) {
        this.structure = structure;
        this.pos = pos;
        this.boundingBox = boundingBox;
    }

    /** hasChildren(): whether the start has pieces; a start without is no structure. */
    public boolean method_16657() {
        return boundingBox != null;
    }

    /** getStructure() */
    public class_3195 method_16656() {
        return structure;
    }

    /** getPos(): the chunk the structure starts in. */
    public class_1923 method_34000() {
        return pos;
    }

    /** getBoundingBox() */
    public class_3341 method_14969() {
        if (boundingBox == null) throw new IllegalStateException("Unable to calculate boundingbox without pieces");
        return boundingBox;
    }

    @Override
    public String toString() {
        return "StructureStart{" + structure + " at " + pos + ", box=" + boundingBox + "}";
    }
}
