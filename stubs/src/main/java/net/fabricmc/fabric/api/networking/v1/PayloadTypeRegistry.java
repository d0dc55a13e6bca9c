// Stand-in for Fabric API's PayloadTypeRegistry: the payload types of each direction with their codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import net.fabricmc.fabric.impl.networking.StandInNetworking;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    /**
     * Only play registries exist here; Fabric also offers configurationC2S() and
     * configurationS2C().
     */
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S", StandInNetworking.C2S_CODECS);
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C", StandInNetworking.S2C_CODECS);

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ? extends class_8710>> codecs;

    private PayloadTypeRegistry(String name, Map<class_8710.class_9154<?>, class_9139<? super class_9129, ? extends class_8710>> codecs) {
        this.name = name;
        this.codecs = codecs;
    }

    /** Payloads the client sends to the server. */
    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    /** Payloads the server sends to the client. */
    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /** Registers a payload type with the codec that writes and reads it; a type is registered once per direction. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, (class_9139<? super class_9129, ? extends class_8710>) (Object) codec) != null) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered for " + name);
        }
    }
}
