/*
 * Cancels every inventory click whose inventory title equals the colourised Title of
 * serverselector.yml, so the selector menu's items cannot be moved or taken. The match is by title
 * alone.
 */
package me.GarsaVik.eHub.gui;

import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Keeps eHub's menu read-only.
 */
public class GUIManager implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getInventory().getTitle().equals(TextUtil.colorize(Config.serverSelector.getString("Title")))) {
            e.setCancelled(true);
        }
    }
}
