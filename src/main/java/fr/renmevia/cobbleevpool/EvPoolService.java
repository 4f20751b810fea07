/*
 * Resolves stats from indexes or short ids, finds a player's Pokémon in the party and then the PC,
 * and moves EVs from a per-stat pool onto a Pokémon. allocate caps the request by the pool, the
 * per-stat limit and the total limit, then adds the EVs through Cobblemon's EV API under a
 * side-mod source. It takes from the pool only the amount that the API reports as added.
 */
package fr.renmevia.cobbleevpool;

import com.cobblemon.mod.common.api.pokemon.stats.SidemodEvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_3222;

public final class EvPoolService {
    public static final int MAX_TOTAL = 510;
    public static final int MAX_PER_STAT = 252;

    private EvPoolService() {
    }

    public static Stat getStat(int index) {
        return EvPoolData.getStat(index);
    }

    /**
     * The match ignores case by using Locale.ROOT; an unknown id returns null, and allocate treats
     * a null stat as a no-op that returns 0.
     */
    public static Stat getStat(String id) {
        return switch (id.toLowerCase(Locale.ROOT)) {
            case "hp" -> Stats.HP;
            case "atk" -> Stats.ATTACK;
            case "def" -> Stats.DEFENCE;
            case "spa" -> Stats.SPECIAL_ATTACK;
            case "spd" -> Stats.SPECIAL_DEFENCE;
            case "spe" -> Stats.SPEED;
            default -> null;
        };
    }

    /**
     * The party is searched before the PC, so a UUID found in the party never reaches the PC
     * lookup; null means the player owns no such Pokémon.
     */
    public static Pokemon findOwnedPokemon(class_3222 player, UUID pokemonUuid) {
        Pokemon pokemon = PlayerExtensionsKt.party(player).get(pokemonUuid);
        if (pokemon != null) {
            return pokemon;
        }
        return PlayerExtensionsKt.pc(player).get(pokemonUuid);
    }

    public static int allocate(Pokemon pokemon, Stat stat, int requestedAmount) {
        if (pokemon == null || stat == null || requestedAmount <= 0) {
            return 0;
        }

        int pool = EvPoolData.getPool(pokemon, stat);
        int currentStatEv = pokemon.getEvs().getOrDefault(stat);
        int currentTotal = pokemon.getEvs().total();

        // Three caps are applied in turn: with a request of 50, pool 100, stat EV 240 and total
        // 500, the steps give min(50,100)=50, then min(50,12)=12, then min(12,10)=10.
        int allowed = Math.min(requestedAmount, pool);
        allowed = Math.min(allowed, Math.max(0, MAX_PER_STAT - currentStatEv));
        allowed = Math.min(allowed, Math.max(0, MAX_TOTAL - currentTotal));

        if (allowed <= 0) {
            return 0;
        }

        SidemodEvSource source = new SidemodEvSource(
                "cobble_ev_pool",
                pokemon
        );

        int actuallyAdded = pokemon.getEvs().add(
                stat,
                allowed,
                source
        );

        // Only the amount the EV API actually accepted is taken from the pool, so the pool is not
        // drained if the API adds less than allowed.
        if (actuallyAdded > 0) {
            EvPoolData.spend(pokemon, stat, actuallyAdded);
        }

        return Math.max(0, actuallyAdded);
    }
}
