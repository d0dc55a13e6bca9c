// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client singleton with the
// player, the crosshair target, the window, the text renderer and the sound manager. execute runs
// the task at once.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** crosshairTarget */
    public class_239 field_1765;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private boolean paused;

    protected class_310() {}

    /** MinecraftClient.getInstance() */
    public static synchronized class_310 method_1551() {
        if (instance == null) {
            // The game never creates one here; its getInstance only returns the running client.
            instance = new class_310();
        }
        return instance;
    }

    /** Stage helper: drops the singleton so the next getInstance() starts fresh. */
    public static synchronized void reset() {
        instance = null;
    }

    /** getWindow() */
    public class_1041 method_22683() {
        return window;
    }

    /** getSoundManager() */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** isPaused() */
    public boolean method_1493() {
        return paused;
    }

    /** Runs the task at once (the stand-in host has a single thread). */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
