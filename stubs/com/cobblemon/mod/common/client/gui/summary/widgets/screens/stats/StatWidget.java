// Stand-in for Cobblemon's summary StatWidget: one Pokémon's stats, tab by tab; its chart is not drawn here.
package com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_332;
import net.minecraft.class_339;

public class StatWidget extends class_339 {
    private final Pokemon pokemon;
    private int statTabIndex;

    public StatWidget(int x, int y, Pokemon pokemon, int statTabIndex) {
        super(x, y);
        this.pokemon = pokemon;
        this.statTabIndex = statTabIndex;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public int getStatTabIndex() {
        return statTabIndex;
    }

    public void setStatTabIndex(int statTabIndex) {
        this.statTabIndex = statTabIndex;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTicks) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }
}
