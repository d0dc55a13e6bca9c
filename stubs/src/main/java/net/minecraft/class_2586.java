// Stand-in for Minecraft's BlockEntity (intermediary class_2586): extra data held by a block at a
// position; the world sets itself in when the block entity is added.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_2680 cachedState;
    private class_1937 world;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.cachedState = state;
    }

    public class_2586(class_2338 pos, class_2680 state) {
        // The game has no typeless constructor; here the type is left null.
        this(null, pos, state);
    }

    /** getPos() */
    public class_2338 method_11016() {
        return pos;
    }

    /** getCachedState() */
    public class_2680 method_11010() {
        return cachedState;
    }

    /** setCachedState(state) */
    public void method_31664(class_2680 state) {
        this.cachedState = state;
    }

    /** setWorld(world) */
    public void method_31662(class_1937 world) {
        this.world = world;
    }

    /** markRemoved() */
    public void method_11012() {
        removed = true;
    }
}
