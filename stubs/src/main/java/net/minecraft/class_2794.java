// Stand-in for Minecraft's ChunkGenerator (intermediary class_2794): here only locateStructure, over
// the structure starts placed in the world.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public class class_2794 {
    /**
     * locateStructure(world, structures, center, radius, skipReferencedStructures): the nearest start
     * of one of the given structures within radius chunks (square ring) of the center's chunk, as
     * the start chunk's corner block (y 0) with the structure's entry; null when none. Like the
     * game, the position is a reference point of the start chunk, not the nearest block of the
     * structure. Already-referenced structures are not tracked, so the skip flag changes nothing.
     */
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures,
                                                                 class_2338 center, int radius, boolean skipReferencedStructures) {
        class_1923 centerChunk = new class_1923(center);
        class_3449 best = null;
        class_6880<class_3195> bestEntry = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_3449 start : world.getStructureStarts()) {
            if (!start.method_16657() || start.method_34000().method_24022(centerChunk) > radius) continue;
            class_6880<class_3195> entry = null;
            for (class_6880<class_3195> candidate : structures) {
                if (candidate.comp_349() == start.method_16656()) {
                    entry = candidate;
                    break;
                }
            }
            if (entry == null) continue;
            class_2338 locate = start.method_34000().method_8323();
            double dx = locate.method_10263() - center.method_10263();
            double dz = locate.method_10260() - center.method_10260();
            double distance = dx * dx + dz * dz;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = start;
                bestEntry = entry;
            }
        }
        return best == null ? null : Pair.of(best.method_34000().method_8323(), bestEntry);
    }
}
