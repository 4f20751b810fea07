// Stand-in for Cobblemon's player extensions: each player's party and PC.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;

public final class PlayerExtensionsKt {
    private static final Map<class_3222, PokemonStore> PARTIES = new HashMap<>();
    private static final Map<class_3222, PokemonStore> PCS = new HashMap<>();

    public static PokemonStore party(class_3222 player) {
        return PARTIES.computeIfAbsent(player, key -> new PokemonStore());
    }

    public static PokemonStore pc(class_3222 player) {
        return PCS.computeIfAbsent(player, key -> new PokemonStore());
    }
}
