// Stand-in for Minecraft's RegistryFriendlyByteBuf: bytes written at one end are read from the other.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads and writes only UUIDs and VarInts, unlike Minecraft's buffer, which also handles many
 * other types and registry-bound values.
 */
public final class class_9129 {
    private final List<Byte> written = new ArrayList<>();
    private int readIndex;

    public class_9129 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.add((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        written.add((byte) value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int read = readByte();
            value |= (read & 0x7F) << shift;
            if ((read & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    private void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            written.add((byte) (value >>> shift));
        }
    }

    private long readLong() {
        long value = 0;
        for (int index = 0; index < 8; index++) {
            value = value << 8 | readByte();
        }
        return value;
    }

    private int readByte() {
        if (readIndex >= written.size()) {
            throw new IndexOutOfBoundsException("No byte left to read");
        }
        return written.get(readIndex++) & 0xFF;
    }
}
