// Stand-in for Cobblemon's Pokemon: its id, its EVs and the data saved with it.
package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

import net.minecraft.class_2487;

public class Pokemon {
    private final UUID uuid;
    private final EVs evs = new EVs(this);
    private final class_2487 persistentData = new class_2487();

    public Pokemon(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public EVs getEvs() {
        return evs;
    }

    public class_2487 getPersistentData() {
        return persistentData;
    }
}
