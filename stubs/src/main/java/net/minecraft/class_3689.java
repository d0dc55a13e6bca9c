// Stand-in for Minecraft's DummyProfiler (intermediary class_3689): a profiler that does nothing.
package net.minecraft;

public final class class_3689 implements class_3695 {
    /** INSTANCE */
    public static final class_3689 field_16280 = new class_3689();

    private class_3689() {}
}
