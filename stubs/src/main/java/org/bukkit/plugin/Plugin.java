// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.plugin;

public interface Plugin {
}
