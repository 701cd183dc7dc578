/*
 * Handles /bc, after a permission check. With no arguments it lists the BlockedCommands entries
 * from config.yml. "add <name>" or "remove <name>" edits that list, sets it back and saves
 * config.yml, so BlockCommandsEvents, which rereads the list on each command, applies the change
 * at once. Any other argument shape returns false, so the server answers with the command's usage
 * line.
 */
package me.GarsaVik.eHub.commands;

import java.util.List;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /bc: lists the blocked commands, or adds or removes one in config.yml.
 */
public class BlockCommands implements CommandExecutor {

    private final Main plugin;

    public BlockCommands(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("ehub.command.bc")) {
            sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
            return true;
        }
        // Changes to this list only reach the config through the set call below, which also keeps
        // the in-memory object and the saved file in step.
        List<String> blocked = Config.config.getStringList("BlockedCommands");
        if (args.length == 0) {
            sender.sendMessage(TextUtil.colorize(Config.message.getString("BlockCommands.List").replace("%commands%", String.join(", ", blocked))));
            return true;
        }
        String message;
        if (args.length == 2 && args[0].equalsIgnoreCase("add")) {
            blocked.add(args[1]);
            message = "BlockCommands.Added";
        } else if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            // remove drops only the first entry that equals the argument with case. Blocking
            // itself ignores case.
            blocked.remove(args[1]);
            message = "BlockCommands.Removed";
        } else {
            return false;
        }
        Config.config.set("BlockedCommands", blocked);
        // saveConfig writes the plugin's config object, which Config.config points at, so the list
        // set just above is what lands on disk.
        plugin.saveConfig();
        sender.sendMessage(TextUtil.colorize(Config.message.getString(message).replace("%command%", args[1])));
        return true;
    }
}
