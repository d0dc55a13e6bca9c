// Stand-in for Minecraft's PacketCodec (intermediary class_9139): encodes a value into a buffer and
// decodes it back.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    /**
     * PacketCodec.ofStatic(encoder, decoder): a codec from an encoder taking (buf, value) and a
     * decoder taking the buf.
     */
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(buf, value);
            }
        };
    }
}
