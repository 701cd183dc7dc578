// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
