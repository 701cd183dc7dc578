// Stand-in server for eHub, not a Minecraft server: the console, or an entity such as an arrow.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

/** Prints what it is sent as "[label] text", and holds where it is and how it moves. */
public class StandInSender implements CommandSender {
    final StandInServer server;
    final String name;
    final String label;
    final boolean op;
    final Set<String> granted = new HashSet<String>();
    Location location;
    Vector velocity = new Vector(0, 0, 0);
    boolean onGround = true;

    StandInSender(StandInServer server, String name, String label, boolean op) {
        this.server = server;
        this.name = name;
        this.label = label;
        this.op = op;
        location = server.world.getSpawnLocation();
    }

    public void sendMessage(String message) {
        server.print("[" + label + "] " + message);
    }

    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    public String getName() {
        return name;
    }

    public StandInServer getServer() {
        return server;
    }

    /** An op has every node; else a granted node; else the default that plugin.yml gives it. */
    public boolean hasPermission(String node) {
        return op || granted.contains(node) || "true".equals(server.permissionDefault(node));
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean isOnGround() {
        return onGround;
    }
}
