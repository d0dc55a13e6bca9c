// Stand-in for Fabric API's networking internals and the game's connection: a payload sent from one
// side is encoded with its registered codec into a fresh RegistryByteBuf, decoded from it, and handed
// to the receiver on the other side, at once, on the calling thread.
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.StandInHost;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class StandInNetworking {
    /** Codecs of the payload types registered with PayloadTypeRegistry.playC2S(). */
    public static final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ? extends class_8710>> C2S_CODECS = new ConcurrentHashMap<>();
    /** Codecs of the payload types registered with PayloadTypeRegistry.playS2C(). */
    public static final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ? extends class_8710>> S2C_CODECS = new ConcurrentHashMap<>();

    private static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();

    private StandInNetworking() {
    }

    private record ServerContext(class_3222 player, MinecraftServer server) implements ServerPlayNetworking.Context {
    }

    private record ClientContext(class_310 client) implements ClientPlayNetworking.Context {
    }

    public static <T extends class_8710> boolean registerServerReceiver(class_8710.class_9154<T> type, ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        if (!C2S_CODECS.containsKey(type)) {
            throw new IllegalArgumentException("Cannot register a receiver: payload type " + type + " is not registered with PayloadTypeRegistry.playC2S()");
        }
        return SERVER_RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static <T extends class_8710> boolean registerClientReceiver(class_8710.class_9154<T> type, ClientPlayNetworking.PlayPayloadHandler<T> handler) {
        if (!S2C_CODECS.containsKey(type)) {
            throw new IllegalArgumentException("Cannot register a receiver: payload type " + type + " is not registered with PayloadTypeRegistry.playS2C()");
        }
        return CLIENT_RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Client to server: the server's receiver gets what decodes, with the host's server player and server. */
    @SuppressWarnings("unchecked")
    public static void sendToServer(class_8710 payload) {
        MinecraftServer server = StandInHost.server();
        class_3222 player = StandInHost.serverPlayer();
        if (server == null || player == null) {
            throw new IllegalStateException("Cannot send packets when not in game: the stand-in host has no server and player");
        }
        class_8710 received = travel(C2S_CODECS, "playC2S", payload);
        ServerPlayNetworking.PlayPayloadHandler<class_8710> receiver =
            (ServerPlayNetworking.PlayPayloadHandler<class_8710>) SERVER_RECEIVERS.get(payload.method_56479());
        if (receiver != null) {
            receiver.receive(received, new ServerContext(player, server));
        }
    }

    /** Server to client: only the host's connected player has a client; its receiver gets what decodes. */
    @SuppressWarnings("unchecked")
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710 received = travel(S2C_CODECS, "playS2C", payload);
        // Payloads for any other player are still encoded, then dropped; the game would send them
        // over that player's own connection.
        if (player == null || player != StandInHost.serverPlayer()) {
            return; // no client is connected for any other player
        }
        ClientPlayNetworking.PlayPayloadHandler<class_8710> receiver =
            (ClientPlayNetworking.PlayPayloadHandler<class_8710>) CLIENT_RECEIVERS.get(payload.method_56479());
        if (receiver != null) {
            receiver.receive(received, new ClientContext(class_310.method_1551()));
        }
    }

    /**
     * Encodes the payload into a fresh buffer with the codec of its type and decodes it again; the
     * receiver is the one registered for the type the payload was sent as.
     */
    @SuppressWarnings("unchecked")
    private static class_8710 travel(Map<class_8710.class_9154<?>, class_9139<? super class_9129, ? extends class_8710>> codecs,
                                     String direction, class_8710 payload) {
        class_8710.class_9154<?> type = payload.method_56479();
        class_9139<? super class_9129, class_8710> codec = (class_9139<? super class_9129, class_8710>) codecs.get(type);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + type + " is not registered with PayloadTypeRegistry." + direction + "()");
        }
        class_9129 sent = new class_9129();
        codec.encode(sent, payload);
        // The other side reads only the bytes that were written, from its own buffer.
        class_9129 arrived = new class_9129(sent.toByteArray(), sent.method_56349());
        class_8710 decoded = codec.decode(arrived);
        if (arrived.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + type + " was larger than its codec read: "
                + arrived.readableBytes() + " bytes left over");
        }
        return decoded;
    }

    /** For the stand-in host's reset: forget every payload type and receiver. */
    public static void clear() {
        C2S_CODECS.clear();
        S2C_CODECS.clear();
        SERVER_RECEIVERS.clear();
        CLIENT_RECEIVERS.clear();
    }
}
