// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event;

/**
 * In Bukkit each cancellable event keeps this flag itself; the stand-in keeps it here for all of
 * them, and the server reports it after firing an event.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
