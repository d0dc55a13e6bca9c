// Stand-in for Minecraft's ResourceManager (intermediary class_3300): finds resource files by id.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public interface class_3300 {
    /** findAllResources(startingPath, allowedPathPredicate): every file, from every pack, for each matching id. */
    Map<class_2960, List<class_3298>> method_41265(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
