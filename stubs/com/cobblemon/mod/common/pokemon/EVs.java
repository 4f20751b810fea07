// Stand-in for Cobblemon's EVs: 252 at most per stat and 510 in all; each gain is posted as EV_GAINED_EVENT_PRE first.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.EvGainedEvent;
import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.HashMap;
import java.util.Map;

public final class EVs {
    public static final int MAX_STAT_VALUE = 252;
    public static final int MAX_TOTAL_VALUE = 510;

    private final Pokemon pokemon;
    private final Map<Stat, Integer> values = new HashMap<>();

    EVs(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public int getOrDefault(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public int total() {
        return values.values().stream().mapToInt(Integer::intValue).sum();
    }

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }

    /** Returns the EVs that landed. */
    public int add(Stat stat, int amount, EvSource source) {
        EvGainedEvent.Pre event = new EvGainedEvent.Pre(pokemon, stat, amount, source);
        CobblemonEvents.EV_GAINED_EVENT_PRE.post(event);
        if (event.isCanceled()) {
            return 0;
        }
        int room = Math.min(MAX_STAT_VALUE - getOrDefault(stat), MAX_TOTAL_VALUE - total());
        int added = Math.max(0, Math.min(amount, room));
        set(stat, getOrDefault(stat) + added);
        return added;
    }
}
