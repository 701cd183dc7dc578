// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
