// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
}
