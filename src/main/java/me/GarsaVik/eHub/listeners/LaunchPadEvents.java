/*
 * Launches a player with the LaunchPad settings when a physical interaction, such as stepping on a
 * plate, happens on a block whose numeric type id equals LaunchPad.ID.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.Util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LaunchPadEvents implements Listener {

    /**
     * Stepping on a block of LaunchPad.ID launches the player.
     */
    @EventHandler
    public void onStep(PlayerInteractEvent e) {
        if (e.getAction() == Action.PHYSICAL && e.getClickedBlock().getTypeId() == Config.config.getInt("LaunchPad.ID")) {
            Util.launch(e.getPlayer(), "LaunchPad");
        }
    }
}
