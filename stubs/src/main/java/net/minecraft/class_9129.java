// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): a packet buffer that also
// carries the registries; the codecs of play payloads read and write it.
package net.minecraft;

public class class_9129 extends class_2540 {
    private final class_5455 registryManager;

    public class_9129() {
        this(new class_5455());
    }

    public class_9129(class_5455 registryManager) {
        super();
        this.registryManager = registryManager;
    }

    /** Wraps bytes written elsewhere, for reading. */
    public class_9129(byte[] written, class_5455 registryManager) {
        super(written);
        this.registryManager = registryManager;
    }

    /** getRegistryManager() */
    public class_5455 method_56349() {
        return registryManager;
    }
}
