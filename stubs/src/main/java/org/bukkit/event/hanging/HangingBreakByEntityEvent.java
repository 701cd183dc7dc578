// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class HangingBreakByEntityEvent extends Event {
    private final Entity remover;

    public HangingBreakByEntityEvent(Entity remover) {
        this.remover = remover;
    }

    public Entity getRemover() {
        return remover;
    }
}
