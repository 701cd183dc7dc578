/*
 * Keeps a per-player "hide everyone else" toggle driven by a named hotbar item. A right-click with
 * an item whose display name matches the configured enable or disable title updates the player's
 * entry in usingVisibility. It then hides or shows every other online player from them and swaps
 * the held item for the opposite one in the same slot. On join, the newcomer is hidden from
 * players who have hiding on, and their own state is restored from whichever item they carry, or
 * they receive the enable item. Quitting drops the player's name from the list.
 */
package me.GarsaVik.eHub.listeners;

import java.util.ArrayList;
import java.util.List;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.Cooldowns;
import me.GarsaVik.eHub.util.TextUtil;
import me.GarsaVik.eHub.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerVisibilityEvents implements Listener {

    private final Main plugin;
    /**
     * Names of players who currently hide others; onPlayerJoin reads it so newcomers stay hidden
     * from them. Being an ArrayList, contains and remove scan linearly, and remove drops only the
     * first matching entry.
     */
    public ArrayList<String> usingVisibility = new ArrayList<String>();

    public PlayerVisibilityEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerClick(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Only right-clicks in air or on a block can toggle; left-clicks and physical actions
        // return here.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) { return; }
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
            // Items without meta, an empty hand, or items without a display name cannot match
            // either title, so they are ignored before any config is read.
            if (!p.getItemInHand().hasItemMeta() || p.getItemInHand().getType() == Material.AIR
                    || !p.getItemInHand().getItemMeta().hasDisplayName()) {
                return;
            }
            // Remembered so the replacement item lands in the slot that was used, not in the
            // configured join slot.
            int slot = p.getInventory().getHeldItemSlot();
            // The config value is in seconds and is converted to milliseconds for Cooldowns, so 5
            // becomes 5000.
            int cooldownTime = plugin.getConfig().getInt("PlayerVisibility.Cooldown") * 1000;
            // Integer division drops the fraction and one is added so a partial second still
            // shows, e.g. 2500 gives 2 + 1 = 3 and 400 gives 0 + 1 = 1.
            long cooldownCount = Cooldowns.getCooldown(p, "Player_Visibility") / 1000 + 1;
            // Titles are colorized so they compare against the display name as it is stored on the
            // item.
            String enableTitle = TextUtil.colorize(plugin.getConfig().getString("PlayerVisibility.EnableItem.Title"));
            String disableTitle = TextUtil.colorize(plugin.getConfig().getString("PlayerVisibility.DisableItem.Title"));
            String cooldownMessage = TextUtil.colorize(Config.message.getString("PlayerVisibility.Cooldown").replace("%cooldown%", "" + cooldownCount));
            String toggleOnMessage = TextUtil.colorize(Config.message.getString("PlayerVisibility.ToggledOn"));
            String toggleOffMessage = TextUtil.colorize(Config.message.getString("PlayerVisibility.ToggledOff"));
            // Matching is by display name only, ignoring case; the item's material is not checked.
            if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(enableTitle)) {
                // Players with the bypass permission skip tryCooldown entirely and toggle without
                // any wait.
                if (!p.hasPermission("ehub.bypass.cooldown")) {
                    // A false result means the player must still wait; state and item are left
                    // unchanged and only the cooldown message is sent.
                    if (!Cooldowns.tryCooldown(p, "Player_Visibility", cooldownTime)) {
                        p.sendMessage(cooldownMessage);
                        return;
                    } else {
                        // Clicking the enable item turns hiding on, so the player is told
                        // visibility is toggled off and receives the disable item.
                        usingVisibility.add(p.getName());
                        hidePlayers(p);
                        p.sendMessage(toggleOffMessage);
                        giveDisableItem(p, slot);
                    }
                } else {
                    usingVisibility.add(p.getName());
                    hidePlayers(p);
                    p.sendMessage(toggleOffMessage);
                    giveDisableItem(p, slot);
                }

            } else if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(disableTitle)) {
                if (!p.hasPermission("ehub.bypass.cooldown")) {
                    // Both directions pass the same cooldown key and length.
                    if (!Cooldowns.tryCooldown(p, "Player_Visibility", cooldownTime)) {
                        p.sendMessage(cooldownMessage);
                        return;
                    } else {
                        usingVisibility.remove(p.getName());
                        showPlayers(p);
                        p.sendMessage(toggleOnMessage);
                        giveEnableItem(p, slot);
                    }
                } else {
                    usingVisibility.remove(p.getName());
                    showPlayers(p);
                    p.sendMessage(toggleOnMessage);
                    giveEnableItem(p, slot);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Only the first occurrence of the name is removed.
        if (usingVisibility.contains(p.getName())) {
            usingVisibility.remove(p.getName());
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Makes the newcomer hidden from, or shown to, each other online player according to that
        // player's own toggle.
        for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
            if (pl != p) {
                if (usingVisibility.contains(pl.getName())) {
                    pl.hidePlayer(p);
                } else {
                    pl.showPlayer(p);
                }
            }
        }
        String enableTitle = TextUtil.colorize(plugin.getConfig().getString("PlayerVisibility.EnableItem.Title"));
        String disableTitle = TextUtil.colorize(plugin.getConfig().getString("PlayerVisibility.DisableItem.Title"));
        // Materials are looked up by numeric ID from the config.
        Material enableItem = Material.getMaterial(plugin.getConfig().getInt("PlayerVisibility.EnableItem.ID"));
        Material disableItem = Material.getMaterial(plugin.getConfig().getInt("PlayerVisibility.DisableItem.ID"));
        // The player's own toggle is restored from the item they already hold: the enable item
        // means hiding off, the disable item means hiding on; the contains checks keep the name
        // from being added twice.
        if (Util.hasItem(p, enableItem, enableTitle)) {
            if (usingVisibility.contains(p.getName())) {
                usingVisibility.remove(p.getName());
            }
            showPlayers(p);
        } else if (Util.hasItem(p, disableItem, disableTitle)) {
            if (!usingVisibility.contains(p.getName())) {
                usingVisibility.add(p.getName());
            }
            hidePlayers(p);
        } else {
            // With neither item present, the enable item goes into the configured slot and the
            // name is not added, so the player sees others.
            giveEnableItem(p, plugin.getConfig().getInt("PlayerVisibility.Slot"));
        }
    }

    /**
     * Hides each other online player from pl, skipping pl itself; players who join later are
     * handled by onPlayerJoin through usingVisibility.
     */
    public void hidePlayers(Player pl) {
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p != pl) {
                pl.hidePlayer(p);
            }
        }
    }

    /**
     * Reverse of hidePlayers: makes every other online player visible to pl.
     */
    public void showPlayers(Player pl) {
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            if (p != pl) {
                pl.showPlayer(p);
            }
        }
    }

    /**
     * Builds the enable item from config, with the material from its numeric ID, an amount of 1
     * and the configured Value as the data value.
     */
    public void giveEnableItem(Player p, int slot) {
        String enableTitle = TextUtil.colorize(plugin.getConfig().getString("PlayerVisibility.EnableItem.Title"));
        ItemStack eDye = new ItemStack(Material.getMaterial(plugin.getConfig().getInt("PlayerVisibility.EnableItem.ID")), 1, (short) plugin.getConfig().getInt("PlayerVisibility.EnableItem.Value"));
        ItemMeta eDyeM = eDye.getItemMeta();
        // Each lore line is colorized and prefixed with RESET, written back into the same list
        // before it is set on the meta.
        List<String> lr = plugin.getConfig().getStringList("PlayerVisibility.EnableItem.Lores");
        for (int i = 0; i < lr.size(); i++) {
            lr.set(i, ChatColor.RESET + TextUtil.colorize(lr.get(i)));
        }
        eDyeM.setLore(lr);
        eDyeM.setDisplayName(enableTitle);
        eDye.setItemMeta(eDyeM);
        // Overwrites whatever was in the slot.
        p.getInventory().setItem(slot, eDye);
    }

    /**
     * Same as giveEnableItem, but for the disable item and its config keys.
     */
    public void giveDisableItem(Player p, int slot) {
        String disableTitle = TextUtil.colorize(plugin.getConfig().getString("PlayerVisibility.DisableItem.Title"));
        // Value is cast to short, so config numbers outside the short range wrap around.
        ItemStack dDye = new ItemStack(Material.getMaterial(plugin.getConfig().getInt("PlayerVisibility.DisableItem.ID")), 1, (short) plugin.getConfig().getInt("PlayerVisibility.DisableItem.Value"));
        ItemMeta dDyeM = dDye.getItemMeta();
        List<String> lr = plugin.getConfig().getStringList("PlayerVisibility.DisableItem.Lores");
        for (int i = 0; i < lr.size(); i++) {
            lr.set(i, ChatColor.RESET + TextUtil.colorize(lr.get(i)));
        }
        dDyeM.setLore(lr);
        dDyeM.setDisplayName(disableTitle);
        dDye.setItemMeta(dDyeM);
        // On the toggle path this replaces the enable item in the slot that was clicked.
        p.getInventory().setItem(slot, dDye);
    }
}
