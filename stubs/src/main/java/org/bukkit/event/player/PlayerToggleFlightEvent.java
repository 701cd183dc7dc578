// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent extends PlayerEvent {
    public PlayerToggleFlightEvent(Player player) {
        super(player);
    }
}
