// Stand-in for Fabric API's ResourceManagerHelper: keeps the reload listeners of each resource type.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3264;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final class_3264 type;
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper(class_3264 type) {
        this.type = type;
    }

    /** The helper for client resources (assets) or server data. */
    public static synchronized ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, ResourceManagerHelper::new);
    }

    /** Adds a listener that runs on every reload of this resource type; an id is registered once. */
    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        for (IdentifiableResourceReloadListener registered : listeners) {
            if (registered.getFabricId().equals(listener.getFabricId())) {
                // Fabric logs a warning and ignores a repeated id; this stub throws instead.
                throw new IllegalStateException("Tried to register resource reload listener " + listener.getFabricId() + " twice!");
            }
        }
        listeners.add(listener);
    }

    /** The listeners in registration order (the stand-in host's reload runs them). */
    public synchronized List<IdentifiableResourceReloadListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** For the stand-in host's reset: forget the listeners. */
    public synchronized void clear() {
        listeners.clear();
    }

    @Override
    public String toString() {
        return "ResourceManagerHelper[" + type + "]";
    }
}
