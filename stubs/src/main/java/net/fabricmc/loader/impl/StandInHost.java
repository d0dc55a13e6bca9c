// Stand-in for the game launcher and Fabric Loader's start: sets the stage (a server with its
// overworld, the server's player and the client's player in it, the client singleton holding the
// client player), runs the "main" then the "client" entrypoints of every fabric.mod.json on the
// classpath, then a client resource reload through the listeners of ResourceManagerHelper.
package net.fabricmc.loader.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3689;
import net.minecraft.class_6861;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * A test or the example calls {@link #start()} (and {@link #reset()} between runs); the
 * networking stand-ins find the server and its player here.
 */
public final class StandInHost {
    /** The UUID and name both player objects share, as the client's and the server's copy of one player. */
    public static final UUID PLAYER_UUID = UUID.fromString("8667ba71-b85a-4004-af54-457a9734eed7");
    public static final String PLAYER_NAME = "Player";

    private static MinecraftServer server;
    private static class_3222 serverPlayer;
    private static class_746 clientPlayer;
    private static final List<Object> ENTRYPOINTS = new ArrayList<>();

    private StandInHost() {
    }

    /** The stage, the entrypoints and a client resource reload, in that order. */
    public static synchronized void start() {
        if (server != null) {
            throw new IllegalStateException("The stand-in host is already started; reset() it first");
        }
        setStage();
        runEntrypoints();
        reloadClientResources();
    }

    /**
     * A new server with its overworld; the server's player spawned in it; the client's player in the
     * same world with the same id and UUID, held by the client singleton as its player.
     */
    public static synchronized void setStage() {
        server = new MinecraftServer();
        class_3218 world = server.method_30002();
        serverPlayer = new class_3222(server, world, PLAYER_UUID, PLAYER_NAME);
        world.method_8649(serverPlayer);
        clientPlayer = new class_746(world, PLAYER_UUID, PLAYER_NAME);
        clientPlayer.method_5838(serverPlayer.method_5628());
        class_310.method_1551().field_1724 = clientPlayer;
    }

    /** Moves both player objects to the same place and facing. */
    public static synchronized void placePlayers(double x, double y, double z, float yaw, float pitch) {
        for (var player : List.of(serverPlayer, clientPlayer)) {
            player.method_5814(x, y, z);
            player.method_36456(yaw);
            player.method_36457(pitch);
        }
    }

    /** Creates and runs every "main" entrypoint, then every "client" one, mod by mod in classpath order. */
    public static synchronized void runEntrypoints() {
        List<ModJsonFiles.ModJson> mods = ModJsonFiles.read(ModJsonFiles.class.getClassLoader());
        for (ModJsonFiles.ModJson mod : mods) {
            for (String className : mod.mainEntrypoints) {
                ModInitializer initializer = create(className, ModInitializer.class, mod.id);
                ENTRYPOINTS.add(initializer);
                initializer.onInitialize();
            }
        }
        for (ModJsonFiles.ModJson mod : mods) {
            for (String className : mod.clientEntrypoints) {
                ClientModInitializer initializer = create(className, ClientModInitializer.class, mod.id);
                ENTRYPOINTS.add(initializer);
                initializer.onInitializeClient();
            }
        }
    }

    /**
     * Runs every client reload listener with a resource manager over the classpath's assets, and
     * waits until all have applied. Preparing and applying run on the calling thread; the
     * synchronizer lets a listener apply once every listener has prepared.
     */
    public static void reloadClientResources() {
        // Only listeners registered through ResourceManagerHelper run here; the game runs them in
        // one reload together with its own, such as textures, sounds and languages.
        List<IdentifiableResourceReloadListener> listeners = ResourceManagerHelper.get(class_3264.field_14188).listeners();
        class_3300 manager = new class_6861(class_3264.field_14188);
        Executor here = Runnable::run;
        Barrier barrier = new Barrier(listeners.size());
        List<CompletableFuture<Void>> reloads = new ArrayList<>();
        for (IdentifiableResourceReloadListener listener : listeners) {
            Barrier.Arrival arrival = barrier.new Arrival();
            CompletableFuture<Void> reload;
            try {
                reload = listener.method_25931(arrival, manager, class_3689.field_16280, class_3689.field_16280, here, here);
            } catch (RuntimeException e) {
                reload = CompletableFuture.failedFuture(e);
            }
            reloads.add(reload.whenComplete((done, failure) -> arrival.finished(failure)));
        }
        // This blocks until every listener is done; in the game the reload runs on worker threads
        // while the client keeps drawing its loading screen.
        CompletableFuture.allOf(reloads.toArray(new CompletableFuture[0])).join();
    }

    /** Forgets the stage, the entrypoints, payload types, receivers, reload listeners and the mods found. */
    public static synchronized void reset() {
        server = null;
        serverPlayer = null;
        clientPlayer = null;
        ENTRYPOINTS.clear();
        StandInNetworking.clear();
        for (class_3264 type : class_3264.values()) {
            ResourceManagerHelper.get(type).clear();
        }
        ModJsonFiles.forget();
        class_310.reset();
    }

    public static synchronized MinecraftServer server() {
        return server;
    }

    public static synchronized class_3218 world() {
        return server == null ? null : server.method_30002();
    }

    public static synchronized class_3222 serverPlayer() {
        return serverPlayer;
    }

    public static synchronized class_746 clientPlayer() {
        return clientPlayer;
    }

    private static <T> T create(String className, Class<T> kind, String modId) {
        try {
            // Only a class with a no-argument constructor works; Fabric Loader's default adapter
            // also accepts Class::field and Class::method references.
            Class<?> type = Class.forName(className, true, ModJsonFiles.class.getClassLoader());
            return kind.cast(type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className + " of mod " + modId, e);
        }
    }

    /**
     * The synchronizer of one reload: whenPrepared completes once every listener has prepared (or
     * finished without asking); a listener that fails fails the others' wait too.
     */
    private static final class Barrier {
        private final CompletableFuture<Void> allPrepared = new CompletableFuture<>();
        private int waiting;

        Barrier(int listeners) {
            waiting = listeners;
            if (listeners == 0) {
                allPrepared.complete(null);
            }
        }

        private synchronized void arrive() {
            if (--waiting == 0) {
                allPrepared.complete(null);
            }
        }

        final class Arrival implements class_3302.class_4045 {
            private boolean arrived;

            @Override
            public <T> CompletableFuture<T> method_18352(T preparedObject) {
                markArrived();
                return allPrepared.thenApply(ignored -> preparedObject);
            }

            void finished(Throwable failure) {
                if (failure != null) {
                    allPrepared.completeExceptionally(failure);
                }
                markArrived();
            }

            private void markArrived() {
                boolean first;
                synchronized (this) {
                    first = !arrived;
                    arrived = true;
                }
                if (first) {
                    arrive();
                }
            }
        }
    }
}
