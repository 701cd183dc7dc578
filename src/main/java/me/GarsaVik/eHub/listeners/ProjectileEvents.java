/*
 * Cancels each projectile launched by a player who lacks ehub.item.projectile. Projectiles whose
 * shooter is not a Player, such as ones fired by mobs, are never touched.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class ProjectileEvents implements Listener {

    private final Main plugin;

    public ProjectileEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent e) {
        if (e.getEntity().getShooter() instanceof Player
                && !((Player) e.getEntity().getShooter()).hasPermission("ehub.item.projectile")) {
            e.setCancelled(true);
        }
    }
}
