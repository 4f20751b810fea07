package fr.renmevia.cobbleevpool;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.renmevia.cobbleevpool.network.payload.EvPoolAllocatePayload;
import fr.renmevia.cobbleevpool.network.payload.EvPoolRequestPayload;
import fr.renmevia.cobbleevpool.network.payload.EvPoolSyncPayload;

import kotlin.Unit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class CobbleEvPool implements ModInitializer {
    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(EvPoolRequestPayload.TYPE, EvPoolRequestPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(EvPoolAllocatePayload.TYPE, EvPoolAllocatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(EvPoolSyncPayload.TYPE, EvPoolSyncPayload.CODEC);

        // Answers with the six pools of a Pokémon the player owns, and with nothing otherwise.
        ServerPlayNetworking.registerGlobalReceiver(EvPoolRequestPayload.TYPE, (payload, context) -> {
            Pokemon pokemon = EvPoolService.findOwnedPokemon(context.player(), payload.pokemonUuid());
            if (pokemon == null) {
                return;
            }
            int[] pools = new int[EvPoolData.getStatCount()];
            for (int index = 0; index < pools.length; index++) {
                pools[index] = EvPoolData.getPool(pokemon, index);
            }
            ServerPlayNetworking.send(context.player(), EvPoolSyncPayload.from(payload.pokemonUuid(), pools));
        });

        // allocate turns an unknown stat, a Pokémon not owned or an amount of 0 or less into a no-op.
        ServerPlayNetworking.registerGlobalReceiver(EvPoolAllocatePayload.TYPE, (payload, context) -> EvPoolService.allocate(
                EvPoolService.findOwnedPokemon(context.player(), payload.pokemonUuid()),
                EvPoolService.getStat(payload.statIndex()),
                payload.requestedAmount()
        ));

        // EVs earned in battle go into the pool instead; other sources, this mod's own included, land as usual.
        CobblemonEvents.EV_GAINED_EVENT_PRE.subscribe(Priority.NORMAL, event -> {
            if (event.getSource().isBattle()) {
                EvPoolData.add(event.getPokemon(), event.getStat(), event.getAmount());
                event.cancel();
            }
            return Unit.INSTANCE;
        });
    }
}
