package fr.renmevia.cobbleevpool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class EvPoolServiceTest {
    private static Pokemon withPools(int... pools) {
        Pokemon pokemon = new Pokemon(UUID.randomUUID());
        pokemon.getPersistentData().method_10539("cobble_ev_pool", pools);
        return pokemon;
    }

    @Test
    void allocateTakesTheSmallestOfRequestPoolStatRoomAndTotalRoom() {
        // The Javadoc case: request 100, pool 40, stat at 240, total 500.
        Pokemon pokemon = withPools(0, 40, 0, 0, 0, 0);
        pokemon.getEvs().set(Stats.HP, 252);
        pokemon.getEvs().set(Stats.ATTACK, 240);
        pokemon.getEvs().set(Stats.DEFENCE, 8);
        assertEquals(10, EvPoolService.allocate(pokemon, Stats.ATTACK, 100));
        assertEquals(250, pokemon.getEvs().getOrDefault(Stats.ATTACK));
        assertEquals(30, EvPoolData.getPool(pokemon, Stats.ATTACK));

        Pokemon poolBound = withPools(0, 0, 0, 0, 0, 5);
        assertEquals(5, EvPoolService.allocate(poolBound, Stats.SPEED, 100));
        assertEquals(0, EvPoolData.getPool(poolBound, Stats.SPEED));

        Pokemon statBound = withPools(0, 0, 0, 0, 0, 40);
        statBound.getEvs().set(Stats.SPEED, 250);
        assertEquals(2, EvPoolService.allocate(statBound, Stats.SPEED, 100));
        assertEquals(0, EvPoolService.allocate(statBound, Stats.SPEED, 100));
        assertEquals(38, EvPoolData.getPool(statBound, Stats.SPEED));

        assertEquals(0, EvPoolService.allocate(statBound, Stats.HP, 0));
        assertEquals(0, EvPoolService.allocate(statBound, Stats.SPEED, -5));
        assertEquals(0, EvPoolService.allocate(null, Stats.SPEED, 5));
    }

    @Test
    void statIdsMatchInAnyCaseAndAnUnknownOneAllocatesNothing() {
        assertEquals(Stats.SPECIAL_DEFENCE, EvPoolService.getStat("SpD"));
        assertEquals(Stats.HP, EvPoolService.getStat("HP"));
        assertNull(EvPoolService.getStat("speed"));

        Pokemon pokemon = withPools(10, 10, 10, 10, 10, 10);
        assertEquals(0, EvPoolService.allocate(pokemon, EvPoolService.getStat("speed"), 5));
        assertEquals(0, pokemon.getEvs().total());
        assertEquals(10, EvPoolData.getPool(pokemon, Stats.SPEED));
    }
}
