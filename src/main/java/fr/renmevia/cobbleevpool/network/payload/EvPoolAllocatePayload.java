/*
 * Carries three values (a Pokémon UUID, a stat index and a requested amount) under the
 * cobble_ev_pool:allocate_ev identifier. The CODEC writes the UUID, then the stat index, then the
 * amount, and decode reads them back in that same order, so any field change must update both
 * methods together.
 */
package fr.renmevia.cobbleevpool.network.payload;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record EvPoolAllocatePayload(
        UUID pokemonUuid,
        int statIndex,
        int requestedAmount
) implements class_8710 {

    public static final class_8710.class_9154<EvPoolAllocatePayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_ev_pool", "allocate_ev")
    );

    public static final class_9139<class_9129, EvPoolAllocatePayload> CODEC =
            new class_9139<>() {
                @Override
                public EvPoolAllocatePayload decode(class_9129 buffer) {
                    // Arguments are read in the order encode writes them, and both ints share one
                    // read call, so swapping the two reads would silently exchange statIndex and
                    // requestedAmount.
                    return new EvPoolAllocatePayload(
                            buffer.method_10790(),
                            buffer.method_10816(),
                            buffer.method_10816()
                    );
                }

                @Override
                public void encode(class_9129 buffer, EvPoolAllocatePayload payload) {
                    buffer.method_10797(payload.pokemonUuid());
                    buffer.method_10804(payload.statIndex());
                    buffer.method_10804(payload.requestedAmount());
                }
            };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
