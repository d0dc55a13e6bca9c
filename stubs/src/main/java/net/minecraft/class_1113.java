// Stand-in for Minecraft's SoundInstance (intermediary class_1113): one playing of a sound.
package net.minecraft;

public interface class_1113 {
    /** getId(): the id of the sound played. */
    class_2960 method_4775();
}
