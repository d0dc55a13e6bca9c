// Stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer): owns the overworld
// and a tick counter; tick() advances both. execute runs the task at once.
package net.minecraft.server;

import java.util.concurrent.Executor;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5455;

public class MinecraftServer implements Executor {
    private final class_5455 registryManager = new class_5455();
    private final class_3218 overworld;
    private int ticks;

    public MinecraftServer() {
        this.overworld = new class_3218(this, class_1937.field_25179, registryManager);
    }

    /** getOverworld() */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getTicks(): ticks run so far. */
    public int method_3780() {
        return ticks;
    }

    /** One server tick: the counter and the world's time advance by one. */
    public void tick() {
        ticks++;
        overworld.tickTime();
    }

    /** Runs several ticks. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    /** Runs the task at once (the stand-in host has a single thread). */
    @Override
    public void execute(Runnable task) {
        // The game queues tasks sent from other threads.
        task.run();
    }
}
