/*
 * Cancels all damage to players while Settings.World.NoDamage is true, and leaves other entities
 * alone. The flag is read per event, so a config reload applies it at once.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerDamageEvents implements Listener {

    private final Main plugin;

    public PlayerDamageEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player && Config.config.getBoolean("Settings.World.NoDamage")) {
            e.setCancelled(true);
        }
    }
}
