package fr.renmevia.cobbleevpool;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.List;

/**
 * Each Pokémon's EV pool, one value per stat, kept in its persistent data so it is saved with it.
 */
public final class EvPoolData {
    private static final String KEY = "cobble_ev_pool";

    /**
     * The stat order of EvPoolSyncPayload and StatWidgetMixin.STATS.
     */
    private static final List<Stat> STATS = List.of(
            Stats.HP,
            Stats.ATTACK,
            Stats.DEFENCE,
            Stats.SPECIAL_ATTACK,
            Stats.SPECIAL_DEFENCE,
            Stats.SPEED
    );

    private EvPoolData() {
    }

    public static int getStatCount() {
        return STATS.size();
    }

    public static Stat getStat(int index) {
        return index >= 0 && index < STATS.size() ? STATS.get(index) : null;
    }

    public static int getPool(Pokemon pokemon, Stat stat) {
        return getPool(pokemon, STATS.indexOf(stat));
    }

    public static int getPool(Pokemon pokemon, int index) {
        int[] pools = pokemon.getPersistentData().method_10561(KEY);
        return index >= 0 && index < pools.length ? pools[index] : 0;
    }

    /**
     * Adds the amount to that stat's pool; a negative amount takes it off.
     */
    public static void add(Pokemon pokemon, Stat stat, int amount) {
        int index = STATS.indexOf(stat);
        if (index < 0) {
            return;
        }
        int[] pools = Arrays.copyOf(pokemon.getPersistentData().method_10561(KEY), STATS.size());
        pools[index] += amount;
        pokemon.getPersistentData().method_10539(KEY, pools);
    }

    public static void spend(Pokemon pokemon, Stat stat, int amount) {
        add(pokemon, stat, -amount);
    }
}
