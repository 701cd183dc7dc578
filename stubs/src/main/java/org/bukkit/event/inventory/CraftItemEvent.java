// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(HumanEntity whoClicked, Inventory inventory) {
        super(whoClicked, inventory, 0);
    }
}
