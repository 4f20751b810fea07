package fr.renmevia.cobbleevpool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.api.pokemon.stats.BattleEvSource;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import fr.renmevia.cobbleevpool.client.CobbleEvPoolClient;
import fr.renmevia.cobbleevpool.client.EvPoolClientState;
import fr.renmevia.cobbleevpool.network.payload.EvPoolAllocatePayload;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CobbleEvPoolTest {
    private class_3222 player;
    private Pokemon party;
    private Pokemon pc;

    @BeforeAll
    static void start() {
        new CobbleEvPool().onInitialize();
        new CobbleEvPoolClient().onInitializeClient();
    }

    @BeforeEach
    void connect() {
        player = new class_3222();
        party = new Pokemon(UUID.randomUUID());
        pc = new Pokemon(UUID.randomUUID());
        PlayerExtensionsKt.party(player).add(party);
        PlayerExtensionsKt.pc(player).add(pc);
        class_310.method_1551().connection = new class_634(player);
    }

    /** The client sees its own copy of a Pokémon, without the pools stored on the server's one. */
    private static Pokemon clientCopy(Pokemon pokemon) {
        return new Pokemon(pokemon.getUuid());
    }

    @Test
    void aBattleGainGoesIntoThePoolNotTheEvs() {
        assertEquals(0, party.getEvs().add(Stats.SPEED, 12, new BattleEvSource(party)));
        assertEquals(0, party.getEvs().getOrDefault(Stats.SPEED));
        assertEquals(12, EvPoolData.getPool(party, Stats.SPEED));
    }

    @Test
    void aRequestBringsTheServerPoolsOfPartyAndPcPokemon() {
        EvPoolData.add(party, Stats.DEFENCE, 7);
        EvPoolData.add(pc, Stats.SPEED, 9);
        Pokemon partyCopy = clientCopy(party);
        Pokemon pcCopy = clientCopy(pc);
        EvPoolClientState.request(partyCopy);
        EvPoolClientState.request(pcCopy);
        assertEquals(7, EvPoolClientState.getPool(partyCopy, 2));
        assertEquals(9, EvPoolClientState.getPool(pcCopy, 5));
    }

    @Test
    void anAllocateSpendsOnTheServerWithinTheCapsAndABadOneChangesNothing() {
        party.getEvs().set(Stats.ATTACK, 250);
        EvPoolData.add(party, Stats.ATTACK, 40);
        EvPoolClientState.allocate(clientCopy(party), 1, 10);
        assertEquals(252, party.getEvs().getOrDefault(Stats.ATTACK));
        assertEquals(38, EvPoolData.getPool(party, Stats.ATTACK));

        EvPoolData.add(party, Stats.HP, 40);
        ClientPlayNetworking.send(new EvPoolAllocatePayload(party.getUuid(), 6, 10));
        ClientPlayNetworking.send(new EvPoolAllocatePayload(party.getUuid(), -1, 10));
        Pokemon foreign = new Pokemon(UUID.randomUUID());
        PlayerExtensionsKt.party(new class_3222()).add(foreign);
        EvPoolData.add(foreign, Stats.HP, 40);
        ClientPlayNetworking.send(new EvPoolAllocatePayload(foreign.getUuid(), 0, 10));
        assertEquals(252, party.getEvs().total());
        assertEquals(40, EvPoolData.getPool(party, Stats.HP));
        assertEquals(0, foreign.getEvs().total());
        assertEquals(40, EvPoolData.getPool(foreign, Stats.HP));
    }

    @Test
    void theClientCacheKeepsItsRules() {
        Pokemon copy = clientCopy(party);
        EvPoolClientState.getPool(copy, 0);
        EvPoolClientState.update(party.getUuid(), new int[]{1, -5, 3, 4, 5, 6, 7});
        EvPoolClientState.update(party.getUuid(), new int[]{9, 9});
        assertEquals(1, EvPoolClientState.getPool(copy, 0));
        assertEquals(0, EvPoolClientState.getPool(copy, 1));

        class_310.method_1551().connection = new class_634(player);
        assertEquals(0, EvPoolClientState.getPool(copy, 0));

        EvPoolData.add(party, Stats.HP, 4);
        EvPoolClientState.request(copy);
        EvPoolData.add(party, Stats.HP, 4);
        EvPoolClientState.request(copy);
        assertEquals(4, EvPoolClientState.getPool(copy, 0));
    }
}
