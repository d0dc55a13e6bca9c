// Stand-in for Fabric Loader's FabricLoader: answers which mods are loaded from the ids that the
// fabric.mod.json files on the classpath declare.
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.ModJsonFiles;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        // Unlike Fabric, minecraft and java count only if some fabric.mod.json declares them.
        return ModJsonFiles.modIds().contains(id);
    }
}
