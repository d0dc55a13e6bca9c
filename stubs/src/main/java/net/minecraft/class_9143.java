// Stand-in for Minecraft's ValueFirstEncoder (intermediary class_9143): an encoder taking (value, buf).
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
    void encode(O value, T buf);
}
