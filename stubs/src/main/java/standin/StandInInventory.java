// Stand-in server for eHub, not a Minecraft server: a player's inventory or a menu.
package standin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final String title;
    private final ItemStack[] items;
    private int heldSlot;

    StandInInventory(String title, int size) {
        this.title = title;
        items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    ItemStack getItem(int index) {
        return items[index];
    }

    /** The title, then a line for each item: its slot, id, data value, name and lore. */
    void print(StandInServer server, String label) {
        server.print("[" + label + "] " + title + ":");
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item != null) {
                server.print("[" + label + "]   slot " + i + ": " + item.getType().getId() + ":" + item.getDurability()
                        + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }
}
