package me.GarsaVik.eHub.util;

import org.bukkit.ChatColor;

public class TextUtil {

    /**
     * Turns &-codes, such as &7, into real colour codes.
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
