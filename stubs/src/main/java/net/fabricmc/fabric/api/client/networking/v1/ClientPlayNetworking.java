// Stand-in for Fabric API's ClientPlayNetworking: client-side receivers of server payloads, and
// sending a payload to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** Receives a payload the server sent. */
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** Where a received payload arrived. */
    public interface Context {
        /**
         * Fabric's Context also offers player() and responseSender(); this one does not.
         */
        class_310 client();
    }

    /**
     * Registers the client's receiver for a payload type, which must already be registered with
     * {@code PayloadTypeRegistry.playS2C()}. Returns false when the type already has a receiver.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return StandInNetworking.registerClientReceiver(type, handler);
    }

    /** Encodes the payload with its {@code playC2S()} codec and hands what decodes to the server. */
    public static void send(class_8710 payload) {
        StandInNetworking.sendToServer(payload);
    }
}
