// Stand-in for Fabric API's ServerPlayNetworking: server-side receivers of client payloads, and
// sending a payload to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Receives a payload a client sent. */
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** Where a received payload came from. */
    public interface Context {
        /** The player whose client sent the payload. */
        class_3222 player();

        /**
         * Fabric's Context also offers responseSender(); this one does not.
         */
        MinecraftServer server();
    }

    /**
     * Registers the server's receiver for a payload type, which must already be registered with
     * {@code PayloadTypeRegistry.playC2S()}. Returns false when the type already has a receiver.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return StandInNetworking.registerServerReceiver(type, handler);
    }

    /** Encodes the payload with its {@code playS2C()} codec and hands what decodes to the player's client. */
    public static void send(class_3222 player, class_8710 payload) {
        StandInNetworking.sendToClient(player, payload);
    }
}
