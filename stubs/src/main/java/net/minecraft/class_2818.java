// Stand-in for Minecraft's WorldChunk (intermediary class_2818): here only what it holds of
// structures: the structure starts placed in this chunk.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    private final class_1937 world;
    private final class_1923 pos;
    private final Map<class_3195, class_3449> structureStarts = new LinkedHashMap<>();

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    /** getStructureStart(structure): null when none starts here. */
    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }

    /** setStructureStart(structure, start) */
    public void method_12184(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
    }

    /** getStructureStarts() */
    public Map<class_3195, class_3449> method_12016() {
        return Collections.unmodifiableMap(structureStarts);
    }
}
