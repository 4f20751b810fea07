// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<class_8710.class_9154<?>, class_9139<class_9129, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<class_9129, T> codec) {
        codecs.put(type, codec);
    }

    public void checkRegistered(class_8710.class_9154<?> type) {
        if (!codecs.containsKey(type)) {
            throw new IllegalArgumentException("No payload type registered as " + type.id());
        }
    }

    /** Encodes the payload into a buffer with its codec and decodes it from there, as the wire does. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        checkRegistered(payload.method_56479());
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) codecs.get(payload.method_56479());
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }
}
