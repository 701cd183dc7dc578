// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit;

public interface World {
    String getName();

    Location getSpawnLocation();

    boolean setSpawnLocation(int x, int y, int z);

    void playEffect(Location location, Effect effect, int data);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
