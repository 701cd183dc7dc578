package me.GarsaVik.eHub.util;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * One cooldown per player and key, kept as the time at which it ends.
 */
public class Cooldowns {

    private static final HashMap<String, Long> ends = new HashMap<String, Long>();

    /**
     * The milliseconds left, 0 when no cooldown runs.
     */
    public static long getCooldown(Player p, String key) {
        Long end = ends.get(p.getName() + "." + key);
        return end == null ? 0 : Math.max(0, end - System.currentTimeMillis());
    }

    /**
     * False while a cooldown runs; otherwise starts one of the given length and returns true.
     */
    public static boolean tryCooldown(Player p, String key, long millis) {
        if (getCooldown(p, key) > 0) {
            return false;
        }
        ends.put(p.getName() + "." + key, System.currentTimeMillis() + millis);
        return true;
    }
}
