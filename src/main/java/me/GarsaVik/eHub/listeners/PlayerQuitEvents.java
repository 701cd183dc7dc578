/*
 * Sets the quit broadcast to QuitMessage from messages.yml, with %player% filled with the leaving
 * player's display name before colour codes are translated. The file is read anew at each quit.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitEvents implements Listener {

    private final Main plugin;

    public PlayerQuitEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        e.setQuitMessage(TextUtil.colorize(Config.message.getString("QuitMessage").replace("%player%", e.getPlayer().getDisplayName())));
    }
}
