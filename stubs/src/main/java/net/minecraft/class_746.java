// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the player the client
// controls. Here it stands in the one shared world (see class_3218).
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public class_746(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }
}
