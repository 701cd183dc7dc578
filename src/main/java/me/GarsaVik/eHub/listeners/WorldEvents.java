/*
 * Cancels block, hanging-entity, physical-interaction and item events for players who lack the
 * matching ehub permission, and cancels rain when Settings.World.NoRain is true. Each handler
 * works on its own, so granting one permission lets only that action through.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WorldEvents implements Listener {

    private final Main plugin;

    public WorldEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("ehub.build.break")) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onHangingBreakByEntity(HangingBreakByEntityEvent e) {
        // Only player removers are checked; removal by other entities is left alone.
        if (e.getRemover() instanceof Player) {
            if (!e.getRemover().hasPermission("ehub.build.break")) {
                e.setCancelled(true);
            }
        }
    }
    @EventHandler
    public void onHangingPlace(HangingPlaceEvent e) {
        // The instanceof test is false for null, so events with no placing player are skipped.
        if (e.getPlayer() instanceof Player) {
            if (!e.getPlayer().hasPermission("ehub.build.place")) {
                e.setCancelled(true);
            }
        }
    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("ehub.build.place")) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onPhysicalInteract(PlayerInteractEvent e) {
        // PHYSICAL covers stepping actions such as pressure plates and trampling farmland; clicks
        // pass through this handler untouched.
        if (e.getAction() == Action.PHYSICAL) {
            Player p = e.getPlayer();
            if (!p.hasPermission("ehub.build.interact")) {
                e.setCancelled(true);
            }
        }
    }
    @EventHandler
    public void onRainStart(WeatherChangeEvent e) {
        // toWeatherState is true only when the weather is turning to rain, so clearing weather is
        // never cancelled.
        if (e.toWeatherState()) {
            // Reads the static Config.config, not the plugin's getConfig.
            if (Config.config.getBoolean("Settings.World.NoRain")) {
                e.setCancelled(true);
            }
        }
    }
    @EventHandler
    public void onPlayerPickup(PlayerPickupItemEvent e) {
        if (!e.getPlayer().hasPermission("ehub.item.pickup")) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onPlayerDrop(PlayerDropItemEvent e) {
        if (!e.getPlayer().hasPermission("ehub.item.drop")) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onPlayerCraft(CraftItemEvent e) {
        // getWhoClicked returns a HumanEntity; this check guards the cast to Player.
        if (e.getWhoClicked() instanceof Player) {
            Player p = (Player) e.getWhoClicked();
            if (!p.hasPermission("ehub.item.craft")) {
                e.setCancelled(true);
            }
        }
    }
}
