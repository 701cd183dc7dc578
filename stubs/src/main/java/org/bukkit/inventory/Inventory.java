// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.inventory;

public interface Inventory {
    String getTitle();

    ItemStack[] getContents();

    void setItem(int index, ItemStack item);
}
