// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): a growable big-endian byte buffer
// with a reader and a writer index, like the Netty buffer it wraps in the game. Reading past the
// written bytes throws IndexOutOfBoundsException.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A plain growable array with reader and writer indices takes the place of the Netty buffer, and
 * every Minecraft encoding here goes through the raw byte, long and byte-array methods.
 */
public class class_2540 {
    public static final int DEFAULT_MAX_STRING_LENGTH = 32767;

    private byte[] bytes;
    private int readerIndex;
    private int writerIndex;

    public class_2540() {
        this.bytes = new byte[64];
    }

    /** Wraps bytes already written (for example by another buffer) for reading. */
    public class_2540(byte[] written) {
        this.bytes = written.clone();
        this.writerIndex = written.length;
    }

    // ---- raw access (Netty ByteBuf names) ----

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, writerIndex);
    }

    private void ensureWritable(int count) {
        if (writerIndex + count > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + count));
        }
    }

    private void checkReadable(int count) {
        if (readerIndex + count > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + count
                + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    // ---- primitives ----

    /** writeByte(value) */
    public class_2540 method_52997(int value) {
        ensureWritable(1);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        checkReadable(1);
        return bytes[readerIndex++];
    }

    /** writeBoolean(value) */
    public class_2540 method_52964(boolean value) {
        return method_52997(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeInt(value): four bytes, big-endian. */
    public class_2540 method_53002(int value) {
        ensureWritable(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            bytes[writerIndex++] = (byte) (value >> shift);
        }
        return this;
    }

    public int readInt() {
        checkReadable(4);
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (bytes[readerIndex++] & 0xFF);
        }
        return value;
    }

    /** writeLong(value): eight bytes, big-endian. */
    public class_2540 method_52974(long value) {
        ensureWritable(8);
        for (int shift = 56; shift >= 0; shift -= 8) {
            bytes[writerIndex++] = (byte) (value >> shift);
        }
        return this;
    }

    public long readLong() {
        checkReadable(8);
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (bytes[readerIndex++] & 0xFFL);
        }
        return value;
    }

    /** writeBytes(bytes) */
    public class_2540 method_52983(byte[] source) {
        ensureWritable(source.length);
        System.arraycopy(source, 0, bytes, writerIndex, source.length);
        writerIndex += source.length;
        return this;
    }

    public class_2540 readBytes(byte[] target) {
        checkReadable(target.length);
        System.arraycopy(bytes, readerIndex, target, 0, target.length);
        readerIndex += target.length;
        return this;
    }

    // ---- Minecraft encodings ----

    /** writeVarInt(value): 7 bits per byte, high bit set while more bytes follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            method_52997((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return method_52997(value);
    }

    /** readVarInt() */
    public int method_10816() {
        int value = 0;
        int position = 0;
        byte current;
        do {
            current = readByte();
            value |= (current & 0x7F) << position;
            position += 7;
            if (position > 35) throw new RuntimeException("VarInt too big");
        } while ((current & 0x80) != 0);
        return value;
    }

    /** writeString(string): VarInt byte length, then the UTF-8 bytes. */
    public class_2540 method_10814(String string) {
        return method_10788(string, DEFAULT_MAX_STRING_LENGTH);
    }

    /** writeString(string, maxLength) */
    public class_2540 method_10788(String string, int maxLength) {
        if (string.length() > maxLength) {
            // The game throws Netty's EncoderException for an overlong string; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        return method_52983(utf8);
    }

    /** readString() */
    public String method_19772() {
        return method_10800(DEFAULT_MAX_STRING_LENGTH);
    }

    /** readString(maxLength) */
    public String method_10800(int maxLength) {
        int length = method_10816();
        // The game throws Netty's DecoderException for a bad length and checks the remaining bytes
        // itself; here a bad length gives IllegalStateException, and too few bytes give
        // IndexOutOfBoundsException from readBytes.
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
        }
        byte[] utf8 = new byte[length];
        readBytes(utf8);
        String string = new String(utf8, StandardCharsets.UTF_8);
        // The game reports this case with DecoderException too, not IllegalStateException.
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }

    /** writeBlockPos(pos): the position packed into one long. */
    public class_2540 method_10807(class_2338 pos) {
        return method_52974(pos.method_10063());
    }

    /** readBlockPos() */
    public class_2338 method_10811() {
        return class_2338.method_10092(readLong());
    }

    /** writeIdentifier(id): as its "namespace:path" string. */
    public class_2540 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }

    /** readIdentifier() */
    public class_2960 method_10810() {
        return class_2960.method_60654(method_19772());
    }

    /** writeEnumConstant(value): the ordinal as a VarInt. */
    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    /** readEnumConstant(type) */
    public <T extends Enum<T>> T method_10818(Class<T> type) {
        int ordinal = method_10816();
        T[] constants = type.getEnumConstants();
        if (ordinal < 0 || ordinal >= constants.length) {
            throw new IndexOutOfBoundsException("Enum ordinal " + ordinal + " out of range for " + type.getName());
        }
        return constants[ordinal];
    }

    /** writeNullable(value, writer): a presence boolean, then the value when present. */
    public <T> void method_43826(T value, class_9142<? super class_2540, T> writer) {
        if (value != null) {
            method_52964(true);
            writer.encode(this, value);
        } else {
            method_52964(false);
        }
    }

    /** readNullable(reader) */
    public <T> T method_43827(class_9141<? super class_2540, T> reader) {
        return readBoolean() ? reader.decode(this) : null;
    }
}
