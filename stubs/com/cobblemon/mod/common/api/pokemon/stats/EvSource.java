// Stand-in for Cobblemon's EvSource: where an EV gain comes from.
package com.cobblemon.mod.common.api.pokemon.stats;

public interface EvSource {
    default boolean isBattle() {
        return false;
    }
}
