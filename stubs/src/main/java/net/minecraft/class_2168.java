// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, and where.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity) {
        this.server = server;
        this.world = world;
        this.entity = entity;
    }

    /** A source for the server itself, in its overworld. */
    public class_2168(MinecraftServer server) {
        this(server, server.method_30002(), null);
    }

    /** getServer() */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getWorld() */
    public class_3218 method_9225() {
        return world;
    }

    /** getEntity(): null for the server itself. */
    public class_1297 method_9228() {
        return entity;
    }
}
