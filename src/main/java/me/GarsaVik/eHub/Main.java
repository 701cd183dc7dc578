/*
 * Bootstraps the plugin: onLoad records the load time, and onEnable loads configuration, loads
 * hooks, registers the event listeners and command executors, logs the result of a remote version
 * check, then schedules the Lag task and, if enabled, a repeating broadcast. Config.setup must run
 * before the later steps because the update check and broadcast settings are read from
 * Config.config. The static plugin field exposes the running instance until onDisable clears it.
 * The version check and the broadcast rotation are helpers on this class, and EssentialCommands
 * also calls checkWebsiteForString.
 */
package me.GarsaVik.eHub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import me.GarsaVik.eHub.commands.BlockCommands;
import me.GarsaVik.eHub.commands.EssentialCommands;
import me.GarsaVik.eHub.commands.LagCommand;
import me.GarsaVik.eHub.commands.PrivateMessageCommands;
import me.GarsaVik.eHub.commands.WorldManagmentCommands;
import me.GarsaVik.eHub.gui.GUIManager;
import me.GarsaVik.eHub.gui.ServerSelectorGUI;
import me.GarsaVik.eHub.hooks.HookManager;
import me.GarsaVik.eHub.listeners.BlockCommandsEvents;
import me.GarsaVik.eHub.listeners.ChatEvents;
import me.GarsaVik.eHub.listeners.DoubleJumpEvents;
import me.GarsaVik.eHub.listeners.LaunchPadEvents;
import me.GarsaVik.eHub.listeners.MobEvents;
import me.GarsaVik.eHub.listeners.PlayerDamageEvents;
import me.GarsaVik.eHub.listeners.PlayerJoinEvents;
import me.GarsaVik.eHub.listeners.PlayerQuitEvents;
import me.GarsaVik.eHub.listeners.PlayerVisibilityEvents;
import me.GarsaVik.eHub.listeners.ProjectileEvents;
import me.GarsaVik.eHub.listeners.WorldEvents;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.Lag;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable and cleared in onDisable, so it is null outside the enabled period.
     */
    public static Main plugin;
    /**
     * Filled in onLoad, which runs before onEnable, so it already holds the load time when
     * loadCommands passes it to LagCommand.
     */
    public long timeStartup;
    /**
     * Holds the scheduler id of the broadcast task when AutoBroadcast is on, and stays 0
     * otherwise.
     */
    public static int broadcastTaskId = 0;
    /**
     * Index of the next AutoBroadcast message; it is static, so it persists between runs of the
     * task.
     */
    private static int counter = 0;

    @Override
    public void onEnable() {
        plugin = this;
        Config.setup(this);
        HookManager.loadDependencies();
        registerEvents(this, new PlayerDamageEvents(this), new PlayerJoinEvents(this),
        new PlayerQuitEvents(this), new LaunchPadEvents(), new MobEvents(this),
        new ProjectileEvents(this), new PlayerVisibilityEvents(this), new WorldEvents(this),
        new BlockCommandsEvents(this), new DoubleJumpEvents(), new ChatEvents(), new GUIManager(), new ServerSelectorGUI(this));

        loadCommands();

        // The result is either the remote version or one of two fixed strings, and all comparisons
        // ignore case; a disabled check logs nothing.
        String v = checkWebsiteForString();
        if (v.equalsIgnoreCase(this.getDescription().getVersion())) {
            this.getLogger().info("You are using the most current version");
        } else if (v.equalsIgnoreCase("Error")) {
            this.getLogger().info("Could not connect to spigotmc.org");
        } else if (!v.equalsIgnoreCase("Update check disabled")) {
            this.getLogger().info("Update is available (v" + v + ")");
        }

        // Runs Lag every tick, starting after a 100-tick delay.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Lag(), 100L, 1L);

        if (Config.config.getBoolean("Settings.AutoBroadcast")) {
            int interval = Config.config.getInt("AutoBroadcast.Time");
            // AutoBroadcast.Time is in seconds and is multiplied by 20 to get ticks; for example,
            // Time 30 gives a 600-tick period, and the first broadcast runs at once because the
            // delay is 0.
            broadcastTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
            new Runnable() {
                public void run() {
                    try {
                        broadcastMessage();
                    } catch (IOException e) {
                    }
                }
            }, 0, interval * 20);
        }
    }

    /**
     * Each command name must be declared in the plugin description, because getCommand returns
     * null otherwise and setExecutor would then throw. msg, r and reply each get their own
     * PrivateMessageCommands instance, so they do not share its instance fields.
     */
    public void loadCommands() {
        this.getCommand("ehub").setExecutor(new EssentialCommands(this));
        this.getCommand("lag").setExecutor(new LagCommand(this, timeStartup));
        this.getCommand("msg").setExecutor(new PrivateMessageCommands(this));
        this.getCommand("r").setExecutor(new PrivateMessageCommands(this));
        this.getCommand("reply").setExecutor(new PrivateMessageCommands(this));
        this.getCommand("bc").setExecutor(new BlockCommands(this));
        this.getCommand("setspawn").setExecutor(new WorldManagmentCommands());
        this.getCommand("spawn").setExecutor(new WorldManagmentCommands());
    }

    @Override
    public void onDisable() {
        plugin = null;
    }

    @Override
    public void onLoad() {
        timeStartup = System.currentTimeMillis();
    }

    /**
     * Registers each listener against the given plugin in argument order.
     */
    public static void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }

    /**
     * Sends the message at counter with the colorized prefix in front, then advances the counter
     * and wraps it after the last entry. With three messages, counter goes 0 to 1, then 1 to 2,
     * and at 2 (size minus one) the third message is sent and counter resets to 0. An empty list
     * sends nothing.
     */
    public void broadcastMessage() throws IOException {
        String prefix = TextUtil.colorize(Config.config.getString("AutoBroadcast.Prefix"));
        List<String> messages = Config.config.getStringList("AutoBroadcast.Messages");
        if (messages.isEmpty()) {
            return;
        }
        // A reload may shorten the list below the index, which then starts again at 0.
        if (counter >= messages.size()) {
            counter = 0;
        }

        if (counter == messages.size() - 1) {
            this.getServer().broadcastMessage(prefix+TextUtil.colorize(messages.get(counter)));
            counter = 0;
        } else {
            this.getServer().broadcastMessage(prefix + TextUtil.colorize(messages.get(counter)));
            counter++;
        }
    }

    /**
     * Returns the remote version string, "Error" when the request or the read throws, or "Update
     * check disabled" when the setting is off. It POSTs a form body with the key and resource
     * fields to the configured URL and reads only the first line of the reply, waiting at most
     * five seconds to connect and five to read.
     */
    public static String checkWebsiteForString(){
        if (Config.config.getBoolean("Settings.UpdateChecker")) {
            try {
                int resource = 15577;
                HttpURLConnection con = (HttpURLConnection)
                new URL(Config.config.getString("Settings.UpdateCheckerURL")).openConnection();
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                // setDoOutput must be set before getOutputStream, or the connection will not
                // accept a request body.
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource="+resource).getBytes("UTF-8"));
                String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
                // A reply of seven characters or fewer has every capital B removed, so "1.2B"
                // becomes "1.2". A longer reply falls through to the final return and is reported
                // like a disabled check. A reply with no line makes version null, and the
                // resulting NullPointerException is caught and returns "Error".
                if (version.length() <= 7) {
                    return version.replaceAll("[B]", "");
                }
            } catch (Exception ex) {
                return "Error";
            }
        } else {
            return "Update check disabled";
        }
        return "Update check disabled";
    }
}
