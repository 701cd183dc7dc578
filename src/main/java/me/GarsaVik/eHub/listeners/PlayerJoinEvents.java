/*
 * Sets the join broadcast to JoinMessage from messages.yml, with %player% replaced by the display
 * name before colour codes are translated. When config.yml has a Spawn entry, it also teleports
 * the joining player to the location that WorldManagmentCommands builds from it.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.commands.WorldManagmentCommands;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sets the join message and sends the player to the Spawn.* location of config.yml.
 */
public class PlayerJoinEvents implements Listener {

    private final Main plugin;

    public PlayerJoinEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        e.setJoinMessage(TextUtil.colorize(Config.message.getString("JoinMessage").replace("%player%", p.getDisplayName())));
        if (Config.config.contains("Spawn")) {
            // A fresh WorldManagmentCommands is made on each join only to read that location.
            p.teleport(new WorldManagmentCommands().getPlayerSpawn(p));
        }
    }
}
