/*
 * Checks every player command before it runs. When the command's label matches an entry of
 * BlockedCommands in config.yml, it cancels the command and sends the BlockedCommand message.
 * Players with ehub.bypass.blockcommands skip the check. The list is read afresh from
 * Config.config each time, so edits made with /bc apply at once.
 */
package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class BlockCommandsEvents implements Listener {

    private final Main plugin;

    public BlockCommandsEvents(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Refuses a command whose label, without its slash and ignoring case, is in BlockedCommands.
     */
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
        if (e.getPlayer().hasPermission("ehub.bypass.blockcommands")) {
            return;
        }
        // For example, "/SPAWN here" splits to "/SPAWN", and substring(1) drops the slash to give
        // "SPAWN", which matches the entry "spawn" since case is ignored.
        String label = e.getMessage().split(" ")[0].substring(1);
        for (String blocked : Config.config.getStringList("BlockedCommands")) {
            if (blocked.equalsIgnoreCase(label)) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(TextUtil.colorize(Config.message.getString("BlockedCommand")));
                return;
            }
        }
    }
}
