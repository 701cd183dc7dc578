/*
 * Sends private chat messages between online players with msg and lets either side answer with r
 * or reply. msg takes a target name plus message words, sends formatted copies to both players
 * using Config.message templates, and stores each player as the other's reply partner in the
 * static reply map. The reply path looks up the sender's partner in that map and sends both copies
 * using templates from the plugin's own config. It then points the partner back at the sender. The
 * map is static and keyed by name, so entries last across executor instances until they are
 * overwritten or removed.
 */
package me.GarsaVik.eHub.commands;

import java.util.HashMap;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrivateMessageCommands implements CommandExecutor{
	
    private final Main plugin;
	/**
	 * Maps a player name to the name their next reply goes to. It is shared by every instance, and
	 * the only removal is when a reply partner is found offline.
	 */
	public static HashMap <String, String> reply = new HashMap <String, String>();
	/**
	 * Collects the reply words and is reset to empty after each delivered reply. As an instance
	 * field, it is shared by every sender of this executor.
	 */
	String message = "";
	
	public PrivateMessageCommands(Main plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]){
		if(cmd.getName().equalsIgnoreCase("msg")){
			//Check if the person is a player.
			if(!(sender instanceof Player)){
				sender.sendMessage("Error: You must be a player to do this command.");
				return true;
			}
			//Declare player variable.
			Player p = (Player) sender;
			
			//Check the permission.
			if(!(sender.hasPermission("ehub.command.msg"))){
				sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
				return true;
			}
			
			//Check the arguments.
			if((args.length == 0) || (args.length == 1)){
				p.sendMessage(TextUtil.colorize(Config.message.getString("PrivateMessages.Msg.Usage")));
				return true;
			}
			
			//Has enough arguments.
			if(args.length > 1){
				//Check if the player exists. 
				if(sender.getServer().getPlayer(args[0]) != null){
					//Player is online, so we can continue
					Player targetp = Bukkit.getServer().getPlayer(args[0]);
					// Joins args[1] onward with a space after every word, so the text ends with a
					// trailing space.
					StringBuilder str = new StringBuilder();
					for(int i = 1; i < args.length; i++){
						str.append(args[i] + " ");
					}
					 // If the target player is the player, return true
					 if(targetp == sender){
					  p.sendMessage(TextUtil.colorize(Config.message.getString("PrivateMessages.Msg.ToSelf")));
					  return true;
					 }
																
					 // If the target player is null, return true
					 if(targetp == null){
						 p.sendMessage(TextUtil.colorize(Config.message.getString("PlayerNotFound")));
					  return true;
					 }
				// Each template may contain %sender%, %target% and %message%, and the same
				// substitutions are applied to both copies.
				sender.sendMessage(TextUtil.colorize(Config.message.getString("PrivateMessages.Msg.ToSender").replace("%sender%", sender.getName()).replace("%target%", targetp.getName()).replace("%message%", str.toString())));
				targetp.sendMessage(TextUtil.colorize(Config.message.getString("PrivateMessages.Msg.ToTarget").replace("%sender%", sender.getName()).replace("%target%", targetp.getName()).replace("%message%", str.toString())));
					
				//Put both players in the hashmap for replying
				reply.put(sender.getName(), targetp.getName());
				reply.put(targetp.getName(), sender.getName());

  				return true;
				}else{
					//Player was not found.
					p.sendMessage(TextUtil.colorize(Config.message.getString("PlayerNotFound")));
					return true;
				}
			}
		}
		
	    if(cmd.getName().equalsIgnoreCase("r") || cmd.getName().equalsIgnoreCase("reply")){
	    	if(sender instanceof Player){ 
	    		Player p = (Player) sender;
	    		if(sender.hasPermission("ehub.command.msg")){
	    			if(args.length >= 1){
	    				// With no entry there is nobody to answer, so the reply-to-none text is
	    				// sent instead.
	    				if(reply.containsKey(p.getName())){
	    					Player targetp = Bukkit.getServer().getPlayer(reply.get(p.getName()));
	    					if(targetp != null){
	    						// Unlike msg, every argument from index 0 is message text, because
	    						// reply takes no target name.
	    						for (int i = 0; i < args.length; i++){
	    							message = message + args[i] + " ";
	    						}
	    						// Reply reads its templates from plugin.getConfig() under
	    						// messages., not from the Config.message keys that msg uses, so
	    						// those keys must exist there.
	    						targetp.sendMessage(TextUtil.colorize(plugin.getConfig().getString("messages.msg-to-target").replace("%sender%", p.getName()).replace("%target%", targetp.getName()).replace("%message%", message)));
	    						p.sendMessage(TextUtil.colorize(plugin.getConfig().getString("messages.msg-to-sender").replace("%sender%", p.getName()).replace("%target%", targetp.getName()).replace("%message%", message)));
                        // The target can now /r back to this player, who keeps replying to the target.
                        reply.put(targetp.getName(), p.getName());
                        message = "";
                        return true;
                    }
                    else{
                        // The offline partner's entry is dropped, so the next reply shows
                        // reply-to-none instead of repeating this failed lookup.
                        reply.remove(p.getName());
                        p.sendMessage(TextUtil.colorize(plugin.getConfig().getString("messages.player-not-found")));
                        return true;
                    }
                }
                else{
                    p.sendMessage(TextUtil.colorize(plugin.getConfig().getString("messages.reply-to-none")));
                    return true;
                }
            }
            else{
                p.sendMessage(TextUtil.colorize(plugin.getConfig().getString("messages.reply-usage")));
                return true;
            }
        }
        else{
            sender.sendMessage(TextUtil.colorize(plugin.getConfig().getString("messages.permission-denied")));
            return true;
        }
    }
    else{
        sender.sendMessage("Error: You must be a player to do this command.");
        return true;
    }
}
		// Reached only for command names other than msg, r and reply, because every msg path
		// returns earlier.
		return false;
	}
}
