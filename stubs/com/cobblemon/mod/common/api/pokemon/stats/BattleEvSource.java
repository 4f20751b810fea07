// Stand-in for Cobblemon's BattleEvSource.
package com.cobblemon.mod.common.api.pokemon.stats;

import com.cobblemon.mod.common.pokemon.Pokemon;

public record BattleEvSource(Pokemon pokemon) implements EvSource {
    @Override
    public boolean isBattle() {
        return true;
    }
}
