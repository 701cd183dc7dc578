/*
 * Turns the flight toggle into a double jump for players outside creative mode. Moving while on
 * the ground allows flight, so the next double tap of jump fires a flight toggle. That toggle is
 * cancelled, flight is withdrawn, and Util.launch pushes the player with the DoubleJump settings.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.util.Util;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

/**
 * Outside creative mode, a double tap of jump launches the player instead of making them fly.
 */
public class DoubleJumpEvents implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        if (p.getGameMode() != GameMode.CREATIVE && p.isOnGround()) {
            p.setAllowFlight(true);
        }
    }

    @EventHandler
    public void onToggleFlight(PlayerToggleFlightEvent e) {
        Player p = e.getPlayer();
        if (p.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        e.setCancelled(true);
        // Withdrawing flight here limits the player to one launch until they touch the ground and
        // onPlayerMove allows it again.
        p.setAllowFlight(false);
        p.setFlying(false);
        Util.launch(p, "DoubleJump");
    }
}
