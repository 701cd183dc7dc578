// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit.entity;

import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
    String getDisplayName();

    Player getPlayer();

    void hidePlayer(Player player);

    void showPlayer(Player player);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
