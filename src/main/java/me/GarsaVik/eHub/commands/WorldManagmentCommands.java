/*
 * Handles setspawn, which moves the current world's spawn point to just above the player's block,
 * and spawn, which teleports the player to that world spawn. A console sender only gets a line on
 * standard output. getPlayerSpawn separately builds a Location in the player's world from the
 * Spawn coordinates and angles in Config.config.
 */
package me.GarsaVik.eHub.commands;

import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldManagmentCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		
		if(cmd.getName().equalsIgnoreCase("setspawn")){
			if (!(sender instanceof Player)){
				System.out.println("Sorry you must be a player to do this command.");
				return true;
			}
			Player p = (Player) sender;
			if (p.hasPermission("ehub.command.setspawn")){
				Location pLoc = p.getLocation();
				// Block coordinates drop the fractional position and the facing, and the y plus
				// one sets the spawn a block above the block holding the player's feet.
				p.getWorld().setSpawnLocation(pLoc.getBlockX(), pLoc.getBlockY() + 1, pLoc.getBlockZ());
				p.sendMessage(ChatColor.GREEN + "You have set the spawn.");
			}else{
				p.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
			}
		}else if(cmd.getName().equalsIgnoreCase("spawn")){
			if(!(sender instanceof Player)){
				System.out.println("Sorry you must be a player to do this command.");
				return true;
			}
			Player p = (Player) sender;
			if (p.hasPermission("ehub.command.spawn")){
				p.teleport(p.getWorld().getSpawnLocation());
			}else{
				p.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
			}
		}	
		// The method returns true on every path, so Bukkit never prints usage for these commands.
		return true;
	}
	public Location getPlayerSpawn(Player p){
		p.getWorld().getName();
		Double x = Config.config.getDouble("Spawn.X");
		Double y = Config.config.getDouble("Spawn.Y");
		Double z = Config.config.getDouble("Spawn.Z");
		Double pitchValue = Config.config.getDouble("Spawn.Pitch");
		Double yawValue = Config.config.getDouble("Spawn.Yaw");
		float pitch = pitchValue.floatValue();
		float yaw = yawValue.floatValue();
		if(x == null || y == null || z == null || pitchValue == null || yawValue == null){
			return null;
		}
		// The Location constructor takes yaw before pitch, so the values read in pitch-then-yaw
		// order still land in the right slots.
		return new Location(p.getWorld(), x, y, z, yaw, pitch);
	}
}
