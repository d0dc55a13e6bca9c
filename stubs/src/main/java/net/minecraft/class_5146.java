// Stand-in for Minecraft's Saddleable (intermediary class_5146): an entity that can wear a saddle.
package net.minecraft;

public interface class_5146 {
    /** isSaddled() */
    boolean method_6725();
}
