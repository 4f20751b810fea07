// Stand-in for Fabric API's ServerPlayNetworking: payloads cross to the client of this JVM through their codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();
    }

    /**
     * A second handler for a type replaces the first here, whereas Fabric API returns false and
     * keeps the first.
     */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().checkRegistered(type);
        RECEIVERS.put(type, handler);
    }

    public static boolean hasReceiver(class_8710.class_9154<?> type) {
        return RECEIVERS.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(PayloadTypeRegistry.playC2S().transfer(payload), () -> player);
        }
    }

    /**
     * The payload is dropped silently unless this player is the one connected to this JVM's
     * client.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection != null && connection.player() == player) {
            ClientPlayNetworking.receive(payload);
        }
    }
}
