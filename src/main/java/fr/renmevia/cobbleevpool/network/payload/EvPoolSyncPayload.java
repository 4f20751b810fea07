/*
 * Carries six per-stat EV reserve values for one Pokémon under the cobble_ev_pool:sync_pools
 * identifier. A payload can be built from an array with from and turned back into one with pools.
 * Both use the index order hp, attack, defence, specialAttack, specialDefence, speed, which is
 * also the order the CODEC writes and reads them.
 */
package fr.renmevia.cobbleevpool.network.payload;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Réponse serveur contenant la réserve d'EV de chaque stat, dans l'ordre :
 * HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED.
 */
public record EvPoolSyncPayload(
        UUID pokemonUuid,
        int hp,
        int attack,
        int defence,
        int specialAttack,
        int specialDefence,
        int speed
) implements class_8710 {

    public static final class_8710.class_9154<EvPoolSyncPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("cobble_ev_pool", "sync_pools")
    );

    public static final class_9139<class_9129, EvPoolSyncPayload> CODEC =
            new class_9139<>() {
                @Override
                public EvPoolSyncPayload decode(class_9129 buffer) {
                    // The six int reads follow the encoder's order exactly; reordering either side
                    // would shift values between stats without any error.
                    return new EvPoolSyncPayload(
                            buffer.method_10790(),
                            buffer.method_10816(),
                            buffer.method_10816(),
                            buffer.method_10816(),
                            buffer.method_10816(),
                            buffer.method_10816(),
                            buffer.method_10816()
                    );
                }

                @Override
                public void encode(class_9129 buffer, EvPoolSyncPayload payload) {
                    buffer.method_10797(payload.pokemonUuid());
                    buffer.method_10804(payload.hp());
                    buffer.method_10804(payload.attack());
                    buffer.method_10804(payload.defence());
                    buffer.method_10804(payload.specialAttack());
                    buffer.method_10804(payload.specialDefence());
                    buffer.method_10804(payload.speed());
                }
            };

    /**
     * Builds a payload from an array in the stat order above. A null array or one shorter than six
     * is rejected, entries past index 5 are ignored, and negatives are clamped to 0; for example
     * {4, -3, 0, 10, 2, 7, 99} gives hp 4, attack 0, defence 0, specialAttack 10, specialDefence
     * 2, speed 7.
     */
    public static EvPoolSyncPayload from(UUID pokemonUuid, int[] pools) {
        if (pools == null || pools.length < 6) {
            throw new IllegalArgumentException("Six réserves EV sont requises.");
        }
        return new EvPoolSyncPayload(
                pokemonUuid,
                Math.max(0, pools[0]),
                Math.max(0, pools[1]),
                Math.max(0, pools[2]),
                Math.max(0, pools[3]),
                Math.max(0, pools[4]),
                Math.max(0, pools[5])
        );
    }

    /**
     * Builds a new array on each call in the order from reads, so from(id, p.pools()) reproduces p
     * when its values are non-negative, and editing the result leaves the record unchanged.
     */
    public int[] pools() {
        return new int[]{hp, attack, defence, specialAttack, specialDefence, speed};
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
