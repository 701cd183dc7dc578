// Stand-in server for eHub, not a Minecraft server: its one world.
package standin;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

/** Keeps the spawn and prints each effect and sound that plays. */
public class StandInWorld implements World {
    private final StandInServer server;
    private Location spawn = new Location(this, 0, 64, 0);

    StandInWorld(StandInServer server) {
        this.server = server;
    }

    public String getName() {
        return "world";
    }

    public Location getSpawnLocation() {
        return spawn;
    }

    public boolean setSpawnLocation(int x, int y, int z) {
        spawn = new Location(this, x, y, z);
        return true;
    }

    public void playEffect(Location location, Effect effect, int data) {
        server.print("[world] effect " + effect + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[world] sound " + sound + " at " + location);
    }
}
