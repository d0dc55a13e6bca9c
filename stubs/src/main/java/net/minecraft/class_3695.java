// Stand-in for Minecraft's Profiler (intermediary class_3695): named sections; records nothing.
package net.minecraft;

public interface class_3695 {
}
