// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): a player, known by UUID and name
// (the game profile), standing in a world.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String playerName;

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        method_5826(uuid);
        this.playerName = name;
    }

    /** getName(): the player's profile name. */
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(playerName);
    }
}
