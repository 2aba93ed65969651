package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import us.swiftex.custominventories.inventories.defaults.GlobalInventory;

/**
 * Stand-in for a Bukkit server, the host's part only. It loads each jar in FOLDER/plugins by its
 * plugin.yml main class, with the data folder FOLDER/plugins/NAME, enables it, then reads lines:
 * "join NAME", "quit NAME", "NAME /command args" (or "console /command args"), "NAME chat text",
 * "click NAME SLOT", and "stop" or the end of input, which disables the plug-ins. Every message
 * is printed as "NAME <- TEXT".
 */
public class StandInServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.console = new CommandSender("console", true, out);
        Bukkit.setServer(this);
    }

    /** Arguments: the server's folder, by default the working directory. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
        File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.run(line)) {
        }
        server.stop();
    }

    /** Loads and enables the plug-in in a jar or a classes folder, its own classes first. */
    public void load(File plugin) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin javaPlugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        javaPlugin.init(name, new File(folder, "plugins/" + name));
        plugins.add(javaPlugin);
        javaPlugin.onEnable();
    }

    /** Runs one typed line; false once the line is "stop". */
    public boolean run(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "stop":
                return false;
            case "join":
                // No join event is fired here, unlike Bukkit; a second join under one name
                // replaces the earlier Player.
                players.put(rest, new Player(rest, world, out));
                break;
            case "quit":
                if (players.containsKey(rest)) {
                    // The player is removed before the quit event runs, so handlers cannot find it
                    // with getPlayer, unlike Bukkit, where the player is still online during
                    // PlayerQuitEvent.
                    pluginManager.callEvent(new PlayerQuitEvent(players.remove(rest)));
                }
                break;
            case "click":
                String[] click = rest.split(" ");
                Player clicker = players.get(click[0]);
                Inventory inventory = clicker == null ? null : clicker.getOpenInventory();
                // Calls the holder directly instead of firing an InventoryClickEvent as Bukkit
                // does.
                if (inventory != null && inventory.getHolder() instanceof GlobalInventory) {
                    ((GlobalInventory) inventory.getHolder()).click(clicker, Integer.parseInt(click[1]));
                }
                break;
            default:
                CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
                if (sender == null) {
                    out.println(words[0] + " is not online");
                } else if (rest.startsWith("/")) {
                    commandMap.dispatch(sender, rest.substring(1));
                } else if (sender instanceof Player) {
                    chat((Player) sender, rest);
                }
        }
        return true;
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        // Only cancellation is read; unlike Bukkit, a changed message, format or recipient set on
        // the event is not applied.
        if (!event.isCancelled()) {
            for (Player online : new ArrayList<>(players.values())) {
                online.sendMessage("<" + player.getName() + "> " + message);
            }
        }
    }

    /** Disables every plug-in. */
    public void stop() {
        // Disables in load order, whereas Bukkit disables plug-ins in reverse order.
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Player getPlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(String name) {
        // Only a whole name matches, case ignored, unlike Bukkit, which also takes the closest
        // name starting with the given text.
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }
}
