package fr.renmevia.cobbleevpool;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.GameHost;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Plays a session through the host, with StatWidgetMixin woven into the StatWidget stand-in. */
class EvTabSessionTest {
    @Test
    void theEvTabSpendsBattleEvsFromThePool() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GameHost.play(new BufferedReader(new StringReader(String.join("\n",
                "battle atk 300", "tab 2", "render 0 0",
                "click 20 110", "click 95 49", "evs",
                "click 37 110", "click 95 49", "evs",
                "render 96 50", "render 65 32"))), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        String out = bytes.toString(StandardCharsets.UTF_8);

        assertTrue(out.contains("> render 0 0\n\"0/510\" at 97.5,120.0"), out);
        assertTrue(out.contains("\"+\" at 96.5,49.5 #FFFFFFFF"), out);
        assertTrue(out.contains("atk 10 def 0 spa 0 spd 0 spe 0 (total 10); pool hp 0 atk 290"), out);
        assertTrue(out.contains("atk 252 def 0 spa 0 spd 0 spe 0 (total 252); pool hp 0 atk 48"), out);
        assertTrue(out.contains("tooltip \"Attack: 48 in the pool, but the EV caps are reached\" at 96,50"), out);
        assertTrue(out.contains("tooltip \"HP: the pool is empty\" at 65,32"), out);
    }
}
