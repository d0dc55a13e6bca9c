// Stand-in for Minecraft's TameableEntity (intermediary class_1321): an animal a player can tame,
// keeping the owner's UUID.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private boolean tamed;
    private UUID ownerUuid;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    /** isTamed() */
    public boolean method_6181() {
        return tamed;
    }

    /** getOwnerUuid(): null while no player owns it. */
    public UUID method_6139() {
        return ownerUuid;
    }

    /** setOwnerUuid(uuid) */
    public void method_6174(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    /** setOwner(player): tames the animal for the player. */
    public void method_6170(class_1657 player) {
        this.tamed = true;
        this.ownerUuid = player.method_5667();
    }
}
