// Stand-in server for eHub, not a Minecraft server: it loads the plugin jar as Bukkit does and lets
// a person act as players through a typed console, one line at a time (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, Messenger {
    private static final long TICK = TimeUnit.MILLISECONDS.toNanos(50);
    private final File root;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    final StandInWorld world = new StandInWorld(this);
    final Set<String> channels = new HashSet<String>();
    private final StandInSender console;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    /** Each {listener, handler method}, in the order they were registered. */
    private final List<Object[]> handlers = new ArrayList<Object[]>();
    /** Each {task, next tick, period}. */
    private final List<Object[]> tasks = new ArrayList<Object[]>();
    private Map<String, Map<String, Object>> permissions;
    private JavaPlugin plugin;
    private long currentTick;
    private long nextTick;
    private boolean running = true;

    /** Prints to out; plugins get their folders under root/plugins. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        console = new StandInSender(this, "CONSOLE", "console", true);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                print("[" + (record.getLoggerName() == null ? "Server" : record.getLoggerName()) + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml through the loader, creates the main class, then calls onLoad and onEnable. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), String.valueOf(command.getValue().get("usage"))));
        }
        permissions = description.getPermissions();
        // Depend and softdepend entries are not checked here, unlike Bukkit, which refuses to load
        // a plugin whose dependencies are missing.
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        plugin.onLoad();
        logger.info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        nextTick = System.nanoTime();
        return plugin;
    }

    void print(String line) {
        out.println(line);
    }

    /** The default that plugin.yml gives a node: "true", "false" or "op"; a node not listed counts as op. */
    String permissionDefault(String node) {
        Map<String, Object> permission = permissions == null ? null : permissions.get(node);
        // In hasPermission only "true" admits a non-op and an op passes every node, whereas in
        // Bukkit a "false" default also denies ops and "not op" admits non-ops.
        return permission == null || permission.get("default") == null ? "op" : String.valueOf(permission.get("default"));
    }

    public Collection<StandInPlayer> getOnlinePlayers() {
        // A fresh copy, where Bukkit returns a read-only view of the online players.
        return new ArrayList<StandInPlayer>(players.values());
    }

    public StandInPlayer getPlayer(String name) {
        // Exact name only, in any case; Bukkit's getPlayer also matches a player by the start of
        // the name.
        return players.get(name.toLowerCase());
    }

    public int broadcastMessage(String message) {
        // Every player gets the message here; Bukkit sends it only to holders of the
        // bukkit.broadcast.user permission.
        for (StandInPlayer player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public Messenger getMessenger() {
        return this;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and the size is not checked, whereas Bukkit rejects a chest size
        // that is not a multiple of nine.
        return new StandInInventory(title, size);
    }

    public Logger getLogger() {
        return logger;
    }

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        // The plugin argument is ignored and the channel name is not validated, as Bukkit would
        // do.
        channels.add(channel);
    }

    /** Finds the listener's @EventHandler methods; fire calls them by event type. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are found; Bukkit also takes public
        // handler methods that the class inherits.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    <T extends Event> T fire(T event) {
        // Handlers run in registration order and still receive cancelled events, whereas Bukkit
        // orders them by priority and skips those marked ignoreCancelled once the event is
        // cancelled.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
                            + plugin.getDescription().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    /** Fires the event and prints whether it was cancelled. */
    private <T extends Event> T report(T event) {
        fire(event);
        print("[event] " + event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
        return event;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Object[] {task, currentTick + delay, Math.max(1, period)});
        return tasks.size();
    }

    /** One tick of the main loop: each task that is due runs. */
    private void tick() {
        currentTick++;
        nextTick += TICK;
        for (Object[] task : new ArrayList<Object[]>(tasks)) {
            if ((Long) task[1] <= currentTick) {
                task[1] = (Long) task[1] + (Long) task[2];
                try {
                    ((Runnable) task[0]).run();
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "A task generated an exception", e);
                }
            }
        }
    }

    private void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        for (long now = System.nanoTime(); now < end; now = System.nanoTime()) {
            if (now >= nextTick) {
                tick();
            } else {
                LockSupport.parkNanos(Math.min(nextTick, end) - now);
            }
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String label = words[0].toLowerCase();
        // Commands are found by name only, with no plugin.yml aliases, and no command permission
        // is checked before the executor runs, unlike Bukkit.
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
            for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(usage);
            }
        }
    }

    /** Runs one console line; the README lists them. */
    public void run(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                dispatch(console, line.substring(1));
            } else if (w[0].equals("join")) {
                boolean op = w.length > 2 && w[2].equals("op");
                StandInPlayer player = new StandInPlayer(this, w[1], op);
                player.granted.addAll(Arrays.asList(w).subList(op ? 3 : 2, w.length));
                players.put(w[1].toLowerCase(), player);
                String message = fire(new PlayerJoinEvent(player, ChatColor.YELLOW + w[1] + " joined the game")).getJoinMessage();
                if (message != null) {
                    broadcastMessage(message);
                }
            } else if (w[0].equals("quit")) {
                StandInPlayer player = player(w[1]);
                String message = fire(new PlayerQuitEvent(player, ChatColor.YELLOW + player.name + " left the game")).getQuitMessage();
                players.remove(player.name.toLowerCase());
                if (message != null) {
                    broadcastMessage(message);
                }
            } else if (w[0].equals("mob")) {
                report(new CreatureSpawnEvent());
            } else if (w[0].equals("rain")) {
                report(new WeatherChangeEvent(true));
            } else if (w[0].equals("wait")) {
                waitSeconds(Double.parseDouble(w[1]));
            } else if (w[0].equals("stop")) {
                logger.info("Disabling " + plugin.getDescription().getName());
                plugin.onDisable();
                running = false;
            } else if (w.length > 1) {
                act(player(w[0]), w, line.trim().split(" +", 3));
            } else {
                print("[console] unknown line: " + line);
            }
        } catch (IllegalArgumentException e) {
            print("[console] cannot run '" + line + "': " + e.getMessage());
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Could not run '" + line + "'", e);
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** A line that starts with a player's name; rest holds the name, the word and the rest of the line. */
    private void act(final StandInPlayer p, String[] w, String[] rest) {
        if (w[1].startsWith("/")) {
            PlayerCommandPreprocessEvent event = fire(new PlayerCommandPreprocessEvent(p, rest[1] + (rest.length > 2 ? " " + rest[2] : "")));
            if (!event.isCancelled()) {
                dispatch(p, event.getMessage().substring(1));
            }
            return;
        }
        switch (w[1]) {
            case "chat":
                // Fired on the main thread, where Bukkit fires this event for normal chat on a
                // separate thread; the formatted line then goes to every player and the console.
                AsyncPlayerChatEvent chat = fire(new AsyncPlayerChatEvent(p, rest[2]));
                if (!chat.isCancelled()) {
                    broadcastMessage(String.format(chat.getFormat(), p.getDisplayName(), chat.getMessage()));
                }
                break;
            case "hold":
                p.inventory.setHeldItemSlot(Integer.parseInt(w[2]));
                break;
            case "click":
                fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
                break;
            case "menu":
                if (p.openInventory == null) {
                    throw new IllegalArgumentException(p.name + " has no inventory open");
                }
                report(new InventoryClickEvent(p, p.openInventory, Integer.parseInt(w[2])));
                break;
            case "move":
                p.onGround = true;
                if (!fire(new PlayerMoveEvent(p)).isCancelled()) {
                    boolean look = w.length > 6;
                    p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                            look ? Float.parseFloat(w[5]) : 0, look ? Float.parseFloat(w[6]) : 0);
                }
                break;
            case "jump":
                if (!p.allowFlight) {
                    throw new IllegalArgumentException(p.name + " may not fly, so a double jump does nothing");
                }
                p.onGround = false;
                p.flying = !report(new PlayerToggleFlightEvent(p)).isCancelled();
                break;
            case "step":
                final int id = Integer.parseInt(w[2]);
                report(new PlayerInteractEvent(p, Action.PHYSICAL, new Block() {
                    public int getTypeId() {
                        return id;
                    }
                }));
                break;
            case "break":
                report(new BlockBreakEvent(p));
                break;
            case "place":
                report(new BlockPlaceEvent(p));
                break;
            case "hangbreak":
                report(new HangingBreakByEntityEvent(p));
                break;
            case "hangplace":
                report(new HangingPlaceEvent(p));
                break;
            case "pickup":
                report(new PlayerPickupItemEvent(p));
                break;
            case "drop":
                report(new PlayerDropItemEvent(p));
                break;
            case "craft":
                report(new CraftItemEvent(p, new StandInInventory("Crafting", 10)));
                break;
            case "shoot":
                report(new ProjectileLaunchEvent(new Arrow(p)));
                break;
            case "hurt":
                report(new EntityDamageEvent(p));
                break;
            case "show":
                p.show();
                break;
            default:
                throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    /** An arrow that a player shoots. */
    private static class Arrow extends StandInSender implements Projectile {
        private final StandInPlayer shooter;

        Arrow(StandInPlayer shooter) {
            super(shooter.server, "Arrow", "Arrow", false);
            this.shooter = shooter;
        }

        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    /** java -jar this.jar plugin.jar, then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(new File("."), out);
        server.loadPlugin(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread() {
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        lines.add(line);
                    }
                } catch (IOException e) {
                    server.logger.log(Level.WARNING, "Could not read the console", e);
                }
                lines.add("stop");
            }
        };
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            long delay = server.nextTick - System.nanoTime();
            if (delay <= 0) {
                server.tick();
            } else {
                String line = lines.poll(delay, TimeUnit.NANOSECONDS);
                if (line != null && !line.trim().isEmpty()) {
                    server.run(line);
                }
            }
        }
    }
}
