// Stand-in for Cobblemon's EvGainedEvent.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.EvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;

public interface EvGainedEvent {
    final class Pre implements EvGainedEvent {
        private final Pokemon pokemon;
        private final Stat stat;
        private final int amount;
        private final EvSource source;
        private boolean canceled;

        public Pre(Pokemon pokemon, Stat stat, int amount, EvSource source) {
            this.pokemon = pokemon;
            this.stat = stat;
            this.amount = amount;
            this.source = source;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }

        public Stat getStat() {
            return stat;
        }

        public int getAmount() {
            return amount;
        }

        public EvSource getSource() {
            return source;
        }

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }
}
