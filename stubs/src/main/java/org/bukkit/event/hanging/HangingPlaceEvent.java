// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class HangingPlaceEvent extends Event {
    private final Player player;

    public HangingPlaceEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
