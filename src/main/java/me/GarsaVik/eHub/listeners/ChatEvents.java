package me.GarsaVik.eHub.listeners;

import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvents implements Listener {

    /**
     * %player% becomes the display name and %message% the message. Colour codes are translated in
     * the format only, so players cannot colour their messages.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        e.setFormat(TextUtil.colorize(Config.config.getString("Chat.Format")).replace("%player%", "%1$s").replace("%message%", "%2$s"));
    }
}
