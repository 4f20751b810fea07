// Stand-in for Cobblemon's PokemonStore: the Pokémon a party or a PC holds.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PokemonStore {
    private final Map<UUID, Pokemon> pokemon = new HashMap<>();

    public Pokemon get(UUID uuid) {
        return pokemon.get(uuid);
    }

    public void add(Pokemon added) {
        pokemon.put(added.getUuid(), added);
    }
}
