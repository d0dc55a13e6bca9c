// Stand-in for Minecraft's LifecycledResourceManagerImpl (intermediary class_6861): a resource
// manager over the classpath: the file for id "ns:some/path.json" is "assets/ns/some/path.json"
// (client resources) or "data/ns/some/path.json" (server data) in every classpath root, each root
// counting as one pack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import standin.Classpath;

public class class_6861 implements class_3300 {
    private final class_3264 type;

    public class_6861(class_3264 type) {
        this.type = type;
    }

    private Map<class_2960, List<class_3298>> scan(String startingPath, Predicate<class_2960> allowed) {
        String root = type.method_14413() + "/";
        String start = startingPath.endsWith("/") ? startingPath : startingPath + "/";
        Map<class_2960, List<class_3298>> found = new TreeMap<>();
        for (Classpath.Entry entry : Classpath.list(root)) {
            String rest = entry.name().substring(root.length());
            int slash = rest.indexOf('/');
            if (slash <= 0) continue;
            String namespace = rest.substring(0, slash);
            String path = rest.substring(slash + 1);
            if (!path.startsWith(start) && !(startingPath.isEmpty())) continue;
            if (!class_2960.isNamespaceValid(namespace) || !class_2960.isPathValid(path)) continue;
            class_2960 id = class_2960.method_60655(namespace, path);
            if (!allowed.test(id)) continue;
            found.computeIfAbsent(id, key -> new ArrayList<>()).add(new class_3298(entry.root(), entry.url()));
        }
        return found;
    }

    @Override
    public Map<class_2960, List<class_3298>> method_41265(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        return scan(startingPath, allowedPathPredicate);
    }
}
