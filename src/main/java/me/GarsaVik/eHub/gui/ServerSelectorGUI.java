/*
 * Drives the server selector. At each join the configured item is placed in its slot. A right
 * click while holding an item whose display name matches Item.Title builds a fresh menu from the
 * Servers section. A click in that menu, recognised by its title, finds the server whose Slot
 * equals the clicked raw slot and sends a BungeeCord Connect message for it over the channel that
 * HookManager registers. Everything is read from serverselector.yml at each event, so a reload
 * shows at the next click.
 */
package me.GarsaVik.eHub.gui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Gives the selector item at join; a right click with it opens the menu of serverselector.yml,
 * and a click on a server's item sends the player there through BungeeCord.
 */
public class ServerSelectorGUI implements Listener {

    private final Main plugin;

    public ServerSelectorGUI(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // The item overwrites whatever sits in Item.Slot, and it is given again on every join.
        e.getPlayer().getInventory().setItem(Config.serverSelector.getInt("Item.Slot"), item("Item"));
    }

    @EventHandler
    public void onPlayerClick(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) { return; }
        // The held item is recognised only by its coloured display name, so any item carrying the
        // same title opens the menu too.
        if (!p.getItemInHand().hasItemMeta() || !p.getItemInHand().getItemMeta().hasDisplayName()
                || !p.getItemInHand().getItemMeta().getDisplayName().equals(TextUtil.colorize(Config.serverSelector.getString("Item.Title")))) {
            return;
        }
        // The size is Rows times 9, as Bukkit chest inventories come in whole rows. For example,
        // Rows 3 gives 27 slots.
        Inventory menu = Bukkit.createInventory(null, Config.serverSelector.getInt("Rows") * 9,
                TextUtil.colorize(Config.serverSelector.getString("Title")));
        // getKeys(false) yields only the direct children of Servers, so each server entry becomes
        // one item at its own Slot.
        for (String server : Config.serverSelector.getConfigurationSection("Servers").getKeys(false)) {
            menu.setItem(Config.serverSelector.getInt("Servers." + server + ".Slot"), item("Servers." + server));
        }
        p.openInventory(menu);
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        if (!e.getInventory().getTitle().equals(TextUtil.colorize(Config.serverSelector.getString("Title")))) {
            return;
        }
        for (String server : Config.serverSelector.getConfigurationSection("Servers").getKeys(false)) {
            // Raw slots count from the menu's first slot and continue into the player's inventory.
            // With Rows 3, the menu holds raw slots 0 to 26, so a click in the player's own
            // inventory (27 or more) only matches a Slot configured that high.
            if (Config.serverSelector.getInt("Servers." + server + ".Slot") == e.getRawSlot()) {
                Player p = (Player) e.getWhoClicked();
                // The menu is closed before the connect request, so it is gone whether or not the
                // message is written.
                p.closeInventory();
                // The proxy's Connect message: the word Connect, then the server's name.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                try {
                    // writeUTF writes a two-byte length and then the text, the framing in which
                    // the proxy reads both the subchannel and the server name.
                    out.writeUTF("Connect");
                    out.writeUTF(Config.serverSelector.getString("Servers." + server + ".Server"));
                } catch (IOException ex) {
                    // If writing fails, nothing is sent and the player is simply left with the
                    // menu closed.
                    return;
                }
                // The plugin is passed as the sender of the message, and the channel name must
                // match the one registered as outgoing.
                p.sendPluginMessage(plugin, "BungeeCord", bytes.toByteArray());
                return;
            }
        }
    }

    /**
     * Builds the item of a section of serverselector.yml (ID, Title, Lores), as
     * PlayerVisibilityEvents builds its items.
     */
    private ItemStack item(String path) {
        // ID is looked up as a numeric material id, always with amount 1 and data value 0.
        ItemStack item = new ItemStack(Material.getMaterial(Config.serverSelector.getInt(path + ".ID")), 1, (short) 0);
        ItemMeta meta = item.getItemMeta();
        List<String> lr = Config.serverSelector.getStringList(path + ".Lores");
        for (int i = 0; i < lr.size(); i++) {
            // ChatColor.RESET in front of each lore line clears the client's default lore styling
            // before the configured colours apply.
            lr.set(i, ChatColor.RESET + TextUtil.colorize(lr.get(i)));
        }
        meta.setLore(lr);
        meta.setDisplayName(TextUtil.colorize(Config.serverSelector.getString(path + ".Title")));
        item.setItemMeta(meta);
        return item;
    }
}
