/*
 * Adds EV-pool controls to Cobblemon's summary stat widget while its EV tab is shown: a total
 * counter, three amount selectors (+1, +10, max) and a small plus button at each radar vertex.
 * Drawing is injected at the end of renderWidget and reads pools from EvPoolClientState, asking
 * for a resync each frame (throttled there). Clicks are intercepted at the head of mouseClicked.
 * Drawing and clicking share the same position helpers, so hit areas match what is drawn. A stat
 * click limits the selected amount with a client-side estimate and sends the allocation to the
 * server.
 */
package fr.renmevia.cobbleevpool.mixin.client;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.StatWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.renmevia.cobbleevpool.EvPoolService;
import fr.renmevia.cobbleevpool.client.EvPoolClientState;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatWidget.class)
public abstract class StatWidgetMixin {

    /**
     * The getStatTabIndex value for which controls are drawn and clicks handled; on any other tab
     * both injections return at once.
     */
    @Unique
    private static final int EV_TAB_INDEX = 2;

    /**
     * A sentinel in the amount column meaning "spend all that is allowed"; because it is negative,
     * it cannot clash with a real +N amount.
     */
    @Unique
    private static final int MAX_MODE = -1;

    @Unique
    private static final int STAT_BUTTON_SIZE = 6;

    /**
     * Used to anchor the amount group from the widget's bottom: 148 - 38 puts its top row at
     * widgetY + 110.
     */
    @Unique
    private static final int WIDGET_HEIGHT = 148;

    /**
     * Centre du radar des stats, relatif au widget.
     */
    @Unique
    private static final double CHART_CENTER_X = 67.0;

    @Unique
    private static final double CHART_CENTER_Y = 70.0;

    @Unique
    private static final double CHART_RADIUS = 48.0;

    /**
     * Distance des boutons de stat au centre du radar (75 % du rayon).
     */
    @Unique
    private static final double STAT_BUTTON_RADIUS = 36.0;

    /**
     * STATS, STAT_NAME_KEYS and STAT_VERTEX_INDEX are parallel arrays, and the same index is
     * passed to EvPoolClientState as the pool index, so their orders must agree.
     */
    @Unique
    private static final Stat[] STATS = {
            Stats.HP,
            Stats.ATTACK,
            Stats.DEFENCE,
            Stats.SPECIAL_ATTACK,
            Stats.SPECIAL_DEFENCE,
            Stats.SPEED
    };

    @Unique
    private static final String[] STAT_NAME_KEYS = {
            "stat.cobble_ev_pool.hp",
            "stat.cobble_ev_pool.attack",
            "stat.cobble_ev_pool.defence",
            "stat.cobble_ev_pool.special_attack",
            "stat.cobble_ev_pool.special_defence",
            "stat.cobble_ev_pool.speed"
    };

    /**
     * Sommet du radar utilisé pour chaque stat de STATS :
     * 0 HP, 1 Attack, 2 Defence, 3 Speed, 4 Special Defence,
     * 5 Special Attack.
     */
    @Unique
    private static final int[] STAT_VERTEX_INDEX = {
            0, // HP
            1, // Attack
            2, // Defence
            5, // Special Attack
            4, // Special Defence
            3  // Speed
    };

    @Unique
    private static final int AMOUNT_GROUP_X = 5;

    @Unique
    private static final int AMOUNT_GROUP_Y_FROM_BOTTOM = 38;

    /**
     * Columns are x offset, y offset, width, height and amount; the buttons span 0–13, 15–30 and
     * 32–48 with 2-pixel gaps between them.
     */
    @Unique
    private static final int[][] AMOUNT_BUTTONS = {
            {0, 0, 13, 7, 1},
            {15, 0, 15, 7, 10},
            {32, 0, 16, 7, MAX_MODE}
    };

    /**
     * Defaults to +1 and changes only when an amount button is clicked.
     */
    @Unique
    private int cobbleEvPool$selectedAmount = 1;

    @Inject(
            method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At("TAIL"),
            remap = true
    )
    private void cobbleEvPool$render(
            class_332 graphics,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo ci
    ) {
        // At run time the mixin instance is the StatWidget itself, so this cast gives access to
        // its getters.
        StatWidget widget = (StatWidget) (Object) this;

        if (widget.getStatTabIndex() != EV_TAB_INDEX) {
            return;
        }

        Pokemon pokemon = widget.getPokemon();
        int widgetX = widget.method_46426();
        int widgetY = widget.method_46427();

        // Called every frame, but EvPoolClientState sends at most one request per Pokémon every
        // three seconds.
        EvPoolClientState.request(pokemon);

        // Compteur principal.
        int totalEvs = pokemon.getEvs().total();
        cobbleEvPool$drawScaledCentered(
                graphics,
                class_2561.method_43470(totalEvs + "/" + EvPoolService.MAX_TOTAL),
                widgetX + 105,
                widgetY + 120,
                0xFFD8D8D8
        );

        // MIN_VALUE marks "nothing hovered" because -1 is already taken by MAX_MODE.
        int hoveredAmount = Integer.MIN_VALUE;

        for (int[] buttonData : AMOUNT_BUTTONS) {
            int x = widgetX + AMOUNT_GROUP_X + buttonData[0];
            int y = widgetY + WIDGET_HEIGHT - AMOUNT_GROUP_Y_FROM_BOTTOM + buttonData[1];
            int width = buttonData[2];
            int height = buttonData[3];
            int amount = buttonData[4];

            boolean selected = cobbleEvPool$selectedAmount == amount;
            boolean hovered = cobbleEvPool$isInside(mouseX, mouseY, x, y, width, height);

            // A selected button keeps its highlight even when hovered; hover colours apply only to
            // buttons that are not selected.
            int background = selected
                    ? 0xFF75631A
                    : (hovered ? 0xFF4D5058 : 0xFF303239);

            int border = selected
                    ? 0xFFFFDF56
                    : (hovered ? 0xFFC7CBD3 : 0xFF686B73);

            graphics.method_25294(x, y, x + width, y + height, background);
            cobbleEvPool$drawBorder(graphics, x, y, width, height, border);

            class_2561 label = amount == MAX_MODE
                    ? class_2561.method_43471("gui.cobble_ev_pool.amount.max")
                    : class_2561.method_43470("+" + amount);

            cobbleEvPool$drawScaledCentered(
                    graphics,
                    label,
                    x + width / 2.0,
                    y + 2,
                    selected ? 0xFFFFFFFF : 0xFFE2E2E2
            );

            if (hovered) {
                hoveredAmount = amount;
            }
        }

        int hoveredStatIndex = -1;

        for (int index = 0; index < STATS.length; index++) {
            int x = cobbleEvPool$getStatButtonX(widgetX, index);
            int y = cobbleEvPool$getStatButtonY(widgetY, index);

            // The loop index doubles as the pool index, matching the parallel STATS order.
            int pool = EvPoolClientState.getPool(pokemon, index);
            int allowed = cobbleEvPool$getMaxSpendable(pokemon, STATS[index], pool);

            // The button turns green only when the estimate allows at least one EV; full stats or
            // an empty pool draw it grey.
            boolean available = allowed > 0;
            boolean hovered = cobbleEvPool$isInside(mouseX, mouseY, x, y, STAT_BUTTON_SIZE, STAT_BUTTON_SIZE);

            int background = available
                    ? (hovered ? 0xFF4E8D42 : 0xFF35672E)
                    : 0xFF35373B;

            int border = available
                    ? (hovered ? 0xFFDBFFD3 : 0xFF83C978)
                    : 0xFF606268;

            int textColor = available ? 0xFFFFFFFF : 0xFF85878C;

            graphics.method_25294(x, y, x + STAT_BUTTON_SIZE, y + STAT_BUTTON_SIZE, background);
            cobbleEvPool$drawBorder(graphics, x, y, STAT_BUTTON_SIZE, STAT_BUTTON_SIZE, border);

            cobbleEvPool$drawScaledCentered(
                    graphics,
                    class_2561.method_43470("+"),
                    x + STAT_BUTTON_SIZE / 2.0,
                    y + 0.5,
                    textColor
            );

            if (hovered) {
                hoveredStatIndex = index;
            }
        }

        class_327 font = class_310.method_1551().field_1772;

        // A stat tooltip takes priority: the early return below keeps the amount tooltip from
        // being drawn over it.
        if (hoveredStatIndex >= 0) {
            int pool = EvPoolClientState.getPool(pokemon, hoveredStatIndex);
            int allowed = cobbleEvPool$getMaxSpendable(pokemon, STATS[hoveredStatIndex], pool);
            class_2561 statName = class_2561.method_43471(STAT_NAME_KEYS[hoveredStatIndex]);

            // Three messages: an empty pool, a pool blocked by the stat or total limits, or the
            // amount a click would add.
            if (pool <= 0) {
                graphics.method_51438(
                        font,
                        class_2561.method_43469(
                                "tooltip.cobble_ev_pool.reserve.empty",
                                statName
                        ),
                        mouseX,
                        mouseY
                );
            } else if (allowed <= 0) {
                graphics.method_51438(
                        font,
                        class_2561.method_43469(
                                "tooltip.cobble_ev_pool.reserve.limit",
                                statName,
                                pool
                        ),
                        mouseX,
                        mouseY
                );
            } else {
                // The shown amount matches what a click would send: with +10 selected and 4
                // allowed it shows 4, and MAX shows all 4.
                int shownAmount = cobbleEvPool$selectedAmount == MAX_MODE
                        ? allowed
                        : Math.min(cobbleEvPool$selectedAmount, allowed);

                graphics.method_51438(
                        font,
                        class_2561.method_43469(
                                "tooltip.cobble_ev_pool.reserve.add",
                                statName,
                                pool,
                                shownAmount
                        ),
                        mouseX,
                        mouseY
                );
            }

            return;
        }

        if (hoveredAmount != Integer.MIN_VALUE) {
            var amountText = hoveredAmount == MAX_MODE
                    ? class_2561.method_43471("tooltip.cobble_ev_pool.amount.max")
                    : class_2561.method_43469(
                    "tooltip.cobble_ev_pool.amount.fixed",
                    hoveredAmount
            );

            graphics.method_51438(
                    font,
                    amountText,
                    mouseX,
                    mouseY
            );
        }
    }

    /**
     * Injected at HEAD with cancellable set, so setting a return value of true skips the widget's
     * own click handling.
     */
    @Inject(
            method = "mouseClicked(DDI)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = true
    )
    private void cobbleEvPool$mouseClicked(
            double mouseX,
            double mouseY,
            int button,
            CallbackInfoReturnable<Boolean> cir
    ) {
        StatWidget widget = (StatWidget) (Object) this;

        // Only button 0 (the primary button) is handled; other buttons fall through to the widget.
        if (widget.getStatTabIndex() != EV_TAB_INDEX || button != 0) {
            return;
        }

        int widgetX = widget.method_46426();
        int widgetY = widget.method_46427();

        // Amount buttons are tested before stat buttons, and the first hit sets the selection and
        // consumes the click.
        for (int[] buttonData : AMOUNT_BUTTONS) {
            int x = widgetX + AMOUNT_GROUP_X + buttonData[0];
            int y = widgetY + WIDGET_HEIGHT - AMOUNT_GROUP_Y_FROM_BOTTOM + buttonData[1];

            if (cobbleEvPool$isInside(mouseX, mouseY, x, y, buttonData[2], buttonData[3])) {
                cobbleEvPool$selectedAmount = buttonData[4];
                cobbleEvPool$playClick();
                cir.setReturnValue(true);
                return;
            }
        }

        Pokemon pokemon = widget.getPokemon();

        for (int index = 0; index < STATS.length; index++) {
            int x = cobbleEvPool$getStatButtonX(widgetX, index);
            int y = cobbleEvPool$getStatButtonY(widgetY, index);

            if (!cobbleEvPool$isInside(mouseX, mouseY, x, y, STAT_BUTTON_SIZE, STAT_BUTTON_SIZE)) {
                continue;
            }

            int pool = EvPoolClientState.getPool(pokemon, index);
            int allowed = cobbleEvPool$getMaxSpendable(pokemon, STATS[index], pool);

            // When nothing can be spent, no packet is sent and no sound plays.
            if (allowed > 0) {
                int amount = cobbleEvPool$selectedAmount == MAX_MODE
                        ? allowed
                        : Math.min(cobbleEvPool$selectedAmount, allowed);

                // The displayed pool is not changed locally; it updates only when the server's
                // next sync arrives, which allocate makes happen sooner by clearing the throttle.
                EvPoolClientState.allocate(pokemon, index, amount);
                cobbleEvPool$playClick();
            }

            // Le clic sur un bouton de stat est toujours consommé.
            cir.setReturnValue(true);
            return;
        }
    }

    @Unique
    private static int cobbleEvPool$getStatButtonX(int widgetX, int index) {
        // Vertex i sits at -90 + 60·i degrees; screen y grows downward, so vertex 0 is straight up
        // and the rest follow clockwise. For HP (vertex 0): x = 67 + 36·cos(-90°) = 67, minus half
        // the button width gives 64.
        double angle = Math.toRadians(-90.0 + STAT_VERTEX_INDEX[index] * 60.0);
        double vertexX = CHART_CENTER_X + STAT_BUTTON_RADIUS * Math.cos(angle);

        return widgetX + (int) Math.round(vertexX - STAT_BUTTON_SIZE / 2.0);
    }

    @Unique
    private static int cobbleEvPool$getStatButtonY(int widgetY, int index) {
        // For HP, y = 70 + 36·sin(-90°) = 34, giving 31. Speed uses vertex 3 (90°), so y = 106 and
        // the button top is 103.
        double angle = Math.toRadians(-90.0 + STAT_VERTEX_INDEX[index] * 60.0);
        double vertexY = CHART_CENTER_Y + STAT_BUTTON_RADIUS * Math.sin(angle);

        return widgetY + (int) Math.round(vertexY - STAT_BUTTON_SIZE / 2.0);
    }

    /**
     * Client-side estimate used only to enable buttons and size the request.
     */
    @Unique
    private static int cobbleEvPool$getMaxSpendable(Pokemon pokemon, Stat stat, int pool) {
        // This applies the same three caps as EvPoolService.allocate: with pool 30, stat EV 250
        // and total 400 it returns min(30, min(2, 110)) = 2. A negative pool counts as 0.
        int statRoom = Math.max(0, EvPoolService.MAX_PER_STAT - pokemon.getEvs().getOrDefault(stat));
        int totalRoom = Math.max(0, EvPoolService.MAX_TOTAL - pokemon.getEvs().total());

        return Math.min(Math.max(0, pool), Math.min(statRoom, totalRoom));
    }

    @Unique
    private static boolean cobbleEvPool$isInside(
            double mouseX,
            double mouseY,
            int x,
            int y,
            int width,
            int height
    ) {
        // The rectangle is half-open (right and bottom edges excluded), which matches the pixel
        // range filled by method_25294.
        return mouseX >= x
                && mouseX < x + width
                && mouseY >= y
                && mouseY < y + height;
    }

    @Unique
    private static void cobbleEvPool$drawBorder(
            class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            int color
    ) {
        // Four 1-pixel strips (top, bottom, left, right) are drawn over the fill; the corners are
        // painted twice.
        graphics.method_25294(x, y, x + width, y + 1, color);
        graphics.method_25294(x, y + height - 1, x + width, y + height, color);
        graphics.method_25294(x, y, x + 1, y + height, color);
        graphics.method_25294(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Dessine un texte centré à demi-taille, au-dessus du reste du widget.
     */
    @Unique
    private static void cobbleEvPool$drawScaledCentered(
            class_332 graphics,
            class_2561 text,
            double centerX,
            double topY,
            int color
    ) {
        class_327 font = class_310.method_1551().field_1772;
        class_4587 pose = graphics.method_51448();

        // The push/pop pair confines the z shift and the half scale to this text. The z offset of
        // 100 draws the text above the widget's other drawing.
        pose.method_22903();
        pose.method_46416(0.0F, 0.0F, 100.0F);
        pose.method_22905(0.5F, 0.5F, 1.0F);

        // Under 0.5 scale, coordinates are doubled: with centerX 10 and a text width of 20, drawX
        // = 20 - 10 = 10, which after scaling spans 5 to 15 and is centred on 10.
        int drawX = (int) Math.round(centerX * 2.0 - font.method_27525(text) / 2.0);
        int drawY = (int) Math.round(topY * 2.0);

        graphics.method_51439(font, text, drawX, drawY, color, false);

        pose.method_22909();
    }

    @Unique
    private static void cobbleEvPool$playClick() {
        // Plays feedback through the client's sound manager; it is called only after an amount is
        // selected or an allocation is sent.
        class_310.method_1551()
                .method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
    }
}
