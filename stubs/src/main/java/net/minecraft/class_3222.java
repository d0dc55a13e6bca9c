// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): the server's object for a
// connected player, in a server world of a server.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
        this.field_13995 = server;
    }

    /** getServerWorld(): the server world the player is in. */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }
}
