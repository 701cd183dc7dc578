package me.GarsaVik.eHub.util;

import java.io.File;

import me.GarsaVik.eHub.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds eHub's four files. config is the very object that plugin.getConfig() returns, so both
 * ways of reading config.yml see the same values.
 */
public class Config {

    public static FileConfiguration config;
    public static FileConfiguration message;
    public static FileConfiguration serverSelector;
    public static FileConfiguration permissions;
    private static Main plugin;

    /**
     * Writes each file from the jar into the data folder when it is absent, then loads them.
     */
    public static void setup(Main main) {
        plugin = main;
        for (String name : new String[] {"config.yml", "messages.yml", "serverselector.yml", "permissions.yml"}) {
            if (!new File(plugin.getDataFolder(), name).exists()) {
                plugin.saveResource(name, false);
            }
        }
        config = plugin.getConfig();
        reloadMessagesFile();
        reloadServerSelectorFile();
        reloadPermissionsFile();
    }

    public static void reloadConfigFile() {
        plugin.reloadConfig();
        config = plugin.getConfig();
    }

    public static void reloadMessagesFile() {
        message = load("messages.yml");
    }

    public static void reloadServerSelectorFile() {
        serverSelector = load("serverselector.yml");
    }

    public static void reloadPermissionsFile() {
        permissions = load("permissions.yml");
    }

    private static FileConfiguration load(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }
}
