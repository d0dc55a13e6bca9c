// Stand-in for Minecraft's ResourceManager (intermediary class_3300): finds resource files by id.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    /** getResource(id): the top-most file for the id. */
    Optional<class_3298> method_14486(class_2960 id);

    /** getAllResources(id): every file for the id, from every pack, bottom to top. */
    List<class_3298> method_14489(class_2960 id);

    /** findResources(startingPath, allowedPathPredicate): the top-most file for each matching id. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    /** findAllResources(startingPath, allowedPathPredicate): every file, from every pack, for each matching id. */
    Map<class_2960, List<class_3298>> method_41265(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
