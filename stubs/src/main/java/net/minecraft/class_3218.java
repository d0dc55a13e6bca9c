// Stand-in for Minecraft's ServerWorld (intermediary class_3218): the one world of the stand-in host,
// read by the server and the client alike; adds the server, structure starts, the structure
// accessor and the chunk manager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_5138 structureAccessor = new class_5138(this);
    private final class_3215 chunkManager = new class_3215();

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, class_5455 registryManager) {
        super(registryKey, registryManager, false);
        this.server = server;
    }

    /** getStructureAccessor() */
    public class_5138 method_27056() {
        return structureAccessor;
    }

    /** getChunkManager() */
    public class_3215 method_14178() {
        return chunkManager;
    }

    /** One tick of time: the game time and the time of day advance by one. */
    public void tickTime() {
        time++;
        // Both always advance here; the game advances the time of day only while the daylight
        // cycle is on.
        timeOfDay++;
    }

    /** Stage: places a structure start in its chunk. */
    public void addStructureStart(class_3449 start) {
        class_1923 pos = start.method_34000();
        method_8497(pos.field_9181, pos.field_9180).method_12184(start.method_16656(), start);
    }

    /** Every structure start placed in this world. */
    public List<class_3449> getStructureStarts() {
        List<class_3449> starts = new ArrayList<>();
        for (class_2818 chunk : chunks()) {
            starts.addAll(chunk.method_12016().values());
        }
        return starts;
    }
}
