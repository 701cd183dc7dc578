package me.GarsaVik.eHub.hooks;

import me.GarsaVik.eHub.Main;

public class HookManager {

    /**
     * Registers the BungeeCord channel, on which the server selector sends players to other
     * servers.
     */
    public static void loadDependencies() {
        Main.plugin.getServer().getMessenger().registerOutgoingPluginChannel(Main.plugin, "BungeeCord");
        Main.plugin.getLogger().info("Registered the BungeeCord channel");
    }
}
