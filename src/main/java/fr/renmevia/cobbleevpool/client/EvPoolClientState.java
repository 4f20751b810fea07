/*
 * Client-side cache of per-stat EV pools keyed by Pokémon UUID, filled by server sync packets and
 * read by the stats screen. getPool falls back to EvPoolData.getPool for a Pokémon with no synced
 * entry. request throttles pool requests to one per Pokémon every three seconds. allocate sends an
 * allocation and drops that Pokémon's throttle entry, so the next render asks again. getPool and
 * request clear both maps whenever the connection object changes, so pools from an earlier session
 * are not kept.
 */
package fr.renmevia.cobbleevpool.client;

import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.renmevia.cobbleevpool.EvPoolData;
import fr.renmevia.cobbleevpool.network.payload.EvPoolAllocatePayload;
import fr.renmevia.cobbleevpool.network.payload.EvPoolRequestPayload;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public final class EvPoolClientState {
    private static final long REQUEST_INTERVAL_MS = 3_000L;

    private static final Map<UUID, int[]> POOLS = new HashMap<>();
    private static final Map<UUID, Long> LAST_REQUESTS = new HashMap<>();

    private static Object lastConnection;

    private EvPoolClientState() {
    }

    /**
     * A payload shorter than the stat count is ignored. A longer one is cut to the stat count, and
     * any negative entry is stored as 0.
     */
    public static void update(UUID pokemonUuid, int[] pools) {
        if (pools == null || pools.length < EvPoolData.getStatCount()) {
            return;
        }

        int[] safePools = Arrays.copyOf(pools, EvPoolData.getStatCount());

        for (int index = 0; index < safePools.length; index++) {
            safePools[index] = Math.max(0, safePools[index]);
        }

        POOLS.put(pokemonUuid, safePools);
    }

    public static int getPool(Pokemon pokemon, int index) {
        checkConnection();

        if (index < 0 || index >= EvPoolData.getStatCount()) {
            return 0;
        }

        int[] data = POOLS.get(pokemon.getUuid());

        if (data == null) {
            return EvPoolData.getPool(pokemon, index);
        }

        // A synced entry always holds exactly getStatCount values, so an index that passed the
        // range check is valid here.
        return data[index];
    }

    public static int getTotalPool(Pokemon pokemon) {
        int total = 0;

        for (int index = 0; index < EvPoolData.getStatCount(); index++) {
            total += getPool(pokemon, index);
        }

        return total;
    }

    public static void request(Pokemon pokemon) {
        checkConnection();

        long now = System.currentTimeMillis();
        long lastRequest = LAST_REQUESTS.getOrDefault(pokemon.getUuid(), 0L);

        // A Pokémon with no entry counts as last requested at time 0, so its first request passes;
        // later calls within 3000 ms return without sending.
        if (now - lastRequest < REQUEST_INTERVAL_MS) {
            return;
        }

        if (!ClientPlayNetworking.canSend(EvPoolRequestPayload.TYPE)) {
            return;
        }

        // The timestamp is recorded only when the packet can actually be sent, so a refused send
        // does not start the throttle.
        LAST_REQUESTS.put(pokemon.getUuid(), now);
        ClientPlayNetworking.send(new EvPoolRequestPayload(pokemon.getUuid()));
    }

    public static void allocate(Pokemon pokemon, int index, int amount) {
        if (amount <= 0 || index < 0 || index >= EvPoolData.getStatCount()) {
            return;
        }

        if (!ClientPlayNetworking.canSend(EvPoolAllocatePayload.TYPE)) {
            return;
        }

        ClientPlayNetworking.send(
                new EvPoolAllocatePayload(pokemon.getUuid(), index, amount)
        );

        // Force une resynchronisation même avant le délai normal.
        LAST_REQUESTS.remove(pokemon.getUuid());
    }

    /**
     * The connection is compared by reference: any new or null connection object clears the pools
     * and throttle times before they are read.
     */
    private static void checkConnection() {
        Object connection = class_310.method_1551().method_1562();

        if (connection != lastConnection) {
            POOLS.clear();
            LAST_REQUESTS.clear();
            lastConnection = connection;
        }
    }
}
