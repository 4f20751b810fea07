/*
 * Carries only a Pokémon UUID under the cobble_ev_pool:request_pool identifier. The CODEC writes
 * it and decode reads it back with the matching UUID buffer calls. No stat or amount travels with
 * it, so the receiver learns only which Pokémon is meant.
 */
package fr.renmevia.cobbleevpool.network.payload;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Paquet envoyé par le client pour demander l'état des réserves d'un Pokémon.
 */
public record EvPoolRequestPayload(
        UUID pokemonUuid
) implements class_8710 {

    public static final class_8710.class_9154<EvPoolRequestPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_ev_pool", "request_pool")
    );

    public static final class_9139<class_9129, EvPoolRequestPayload> CODEC =
            new class_9139<>() {
                @Override
                public EvPoolRequestPayload decode(class_9129 buffer) {
                    // Reads exactly the one UUID that encode writes; adding a field to the record
                    // requires adding it to both methods in the same position.
                    return new EvPoolRequestPayload(buffer.method_10790());
                }

                @Override
                public void encode(class_9129 buffer, EvPoolRequestPayload payload) {
                    buffer.method_10797(payload.pokemonUuid());
                }
            };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
