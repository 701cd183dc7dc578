/*
 * Cancels every creature spawn while Settings.World.NoMobs is true. The flag is read on each
 * event, so reloading config.yml switches it without a restart.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class MobEvents implements Listener {

    private final Main plugin;

    public MobEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent e) {
        if (Config.config.getBoolean("Settings.World.NoMobs")) {
            e.setCancelled(true);
        }
    }
}
