// Stand-in server for eHub, not a Minecraft server: a player that the console acts as.
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class StandInPlayer extends StandInSender implements Player {
    final StandInInventory inventory = new StandInInventory("Inventory", 36);
    final Set<String> hidden = new LinkedHashSet<String>();
    StandInInventory openInventory;
    boolean allowFlight;
    boolean flying;

    StandInPlayer(StandInServer server, String name, boolean op) {
        super(server, name, name, op);
    }

    public String getDisplayName() {
        return name;
    }

    public Player getPlayer() {
        return this;
    }

    public StandInInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        return item != null ? item : new ItemStack(Material.AIR, 0, (short) 0);
    }

    public GameMode getGameMode() {
        // Always survival here, where Bukkit gives the player's actual game mode.
        return GameMode.SURVIVAL;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = (StandInInventory) inventory;
        return new InventoryView() {
        };
    }

    public void closeInventory() {
        openInventory = null;
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getName());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getName());
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Bukkit shows the title on the player's screen; this stub only prints it as a chat line
        // with its three timings.
        sendMessage("title: " + title + " | " + subtitle + " (ticks " + fadeIn + ", " + stay + ", " + fadeOut + ")");
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    /** As Bukkit does, a channel that the plugin has not registered throws. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.channels.contains(channel)) {
            throw new IllegalArgumentException("Plugin not registered to send on channel " + channel);
        }
        // Bukkit sends the bytes on to the player's connection; this stub instead decodes them as
        // writeUTF strings and prints them.
        List<String> strings = new ArrayList<String>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        try {
            while (in.available() > 0) {
                strings.add(in.readUTF());
            }
        } catch (IOException e) {
            strings.add("(not UTF strings)");
        }
        sendMessage("plugin message on " + channel + ": " + strings);
    }

    /** What "show" prints. */
    void show() {
        sendMessage("at " + location + ", velocity " + velocity + ", allow-flight " + allowFlight + ", flying " + flying
                + ", held slot " + inventory.getHeldItemSlot() + ", hidden " + hidden);
        inventory.print(server, label);
        if (openInventory != null) {
            openInventory.print(server, label + " open");
        }
    }
}
