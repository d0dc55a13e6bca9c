// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742).
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    protected class_742(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }
}
