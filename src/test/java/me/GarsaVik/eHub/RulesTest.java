/*
 * Pins down the rules of Lag's TPS reading, per-player Cooldowns, Title timings, and LagCommand's
 * uptime text and percent bar. Tests that need players build a Hub, join names through run, and
 * look the players up through Bukkit.getServer. The title test compares the text that run returns.
 */
package me.GarsaVik.eHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.GarsaVik.eHub.commands.LagCommand;
import me.GarsaVik.eHub.util.Cooldowns;
import me.GarsaVik.eHub.util.Lag;
import me.GarsaVik.eHub.util.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest {

    @Test
    public void tpsIsMeasuredOverTheLastHundredRunsAndNotCapped() throws Exception {
        Lag lag = new Lag();
        // At least 10 ms pass between runs, and the check accepts any reading above 20 up to 101,
        // so a value held at 20 fails.
        for (int i = 0; i < 100; i++) {
            lag.run();
            Thread.sleep(10);
        }
        double tps = Lag.getTPS();
        assertTrue("" + tps, tps > 20 && tps <= 101);
    }

    @Test
    public void cooldownsPerPlayerAndKey() throws Exception {
        Hub hub = new Hub();
        hub.run("join Kim", "join Kit");
        Player kim = Bukkit.getServer().getPlayer("Kim");
        assertEquals(0, Cooldowns.getCooldown(kim, "a"));
        // The first try on a key starts its 1000 ms window and succeeds. A second try inside the
        // window fails and leaves a wait in (0, 1000].
        assertTrue(Cooldowns.tryCooldown(kim, "a", 1000));
        assertFalse(Cooldowns.tryCooldown(kim, "a", 1000));
        long left = Cooldowns.getCooldown(kim, "a");
        assertTrue("" + left, left > 0 && left <= 1000);
        // Key b, and player Kit on key a, each get their own window, untouched by Kim's a.
        assertTrue(Cooldowns.tryCooldown(kim, "b", 1000));
        assertTrue(Cooldowns.tryCooldown(Bukkit.getServer().getPlayer("Kit"), "a", 1000));
        // After 1100 ms the 1000 ms window is over, so the wait reads 0 and a new try succeeds.
        Thread.sleep(1100);
        assertEquals(0, Cooldowns.getCooldown(kim, "a"));
        assertTrue(Cooldowns.tryCooldown(kim, "a", 1000));
    }

    @Test
    public void titleTimesAreSecondsUnlessSetToTicks() throws Exception {
        Hub hub = new Hub();
        hub.run("join Ted");
        Player ted = Bukkit.getServer().getPlayer("Ted");
        new Title("a", "b", 1, 2, 3).send(ted);
        Title ticks = new Title("a", "b", 1, 2, 3);
        ticks.setTimingsToTicks();
        ticks.send(ted);
        // Seconds become ticks at 20 each, so 1, 2, 3 turn into 20, 40, 60; after
        // setTimingsToTicks they pass through unchanged. The join's output is missing because the
        // earlier run already returned it.
        assertEquals("[Ted] title: a | b (ticks 20, 40, 60)\n[Ted] title: a | b (ticks 1, 2, 3)\n", hub.run());
    }

    @Test
    public void lagMeterAndUptimeText() {
        long now = System.currentTimeMillis();
        // 3725400 ms is 1 h 2 min 5.4 s, and the extra 400 ms absorbs clock time passing before
        // the read. At 1, minutes and seconds stay plural here.
        assertEquals("1 hour, 2 minutes, 5 seconds", new LagCommand(null, now - 3725400).getUpTime());
        assertEquals("2 hours, 0 minutes, 1 seconds", new LagCommand(null, now - 7201400).getUpTime());
        assertEquals("1 day, 0 hours, 1 minutes, 0 seconds", new LagCommand(null, now - 86460400).getUpTime());
        assertEquals("3 minutes, 20 seconds", new LagCommand(null, now - 200400).getUpTime());
        LagCommand lag = new LagCommand(null, now);
        // The bar has 20 marks, one per 5 percent, so 80 gives 16 '#' and 4 '_', with the same
        // colour before each part.
        assertEquals(ChatColor.GREEN + "" + ChatColor.GREEN + "____________________", lag.getPercentMeter(0));
        assertEquals(ChatColor.YELLOW + "################" + ChatColor.YELLOW + "____", lag.getPercentMeter(80));
        assertEquals(ChatColor.RED + "####################" + ChatColor.RED, lag.getPercentMeter(100));
        assertEquals("errorerror", lag.getPercentMeter(-5));
    }
}
