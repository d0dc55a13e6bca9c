// Stand-in for Minecraft's Profiler (intermediary class_3695): named sections; records nothing.
package net.minecraft;

public interface class_3695 {
    /** push(location) */
    void method_15396(String location);

    /** pop() */
    void method_15407();
}
