/*
 * Registers the client receiver for pool sync packets; each payload's per-stat pools are stored
 * under its Pokémon UUID in EvPoolClientState, where the stats screen reads them.
 */
package fr.renmevia.cobbleevpool.client;

import fr.renmevia.cobbleevpool.network.payload.EvPoolSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class CobbleEvPoolClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(
                EvPoolSyncPayload.TYPE,
                (payload, context) -> EvPoolClientState.update(
                        payload.pokemonUuid(),
                        payload.pools()
                )
        );
    }
}
