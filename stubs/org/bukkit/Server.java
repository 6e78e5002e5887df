// Stand-in for the Minecraft server, which is not rebuilt here. Its main loads the plug-in named by
// plugin.yml with data folder plugins/<name>, enables it, then plays the player actions read from
// standard input, one a line (see README.md). Messages that players receive and the log go to standard output.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final Logger logger = createLogger("Server");
    private final World world = new World();
    private final List<Player> players = new ArrayList<>();
    private final Map<Player, double[]> walking = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.perform(line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                server.logger.warning("Could not perform '" + line + "': " + e);
            }
        }
    }

    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name), createLogger(name));
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        // Only onEnable runs here; a Bukkit server calls the plug-in's onLoad before it.
        plugin.onEnable();
        return plugin;
    }

    public void perform(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#"))
            return;
        switch (words[0]) {
            case "join":
                Player joining = new Player(words[1], new Location(world, 0, 64, 0),
                        new HashSet<>(Arrays.asList(words).subList(2, words.length)));
                players.add(joining);
                pluginManager.callEvent(new PlayerJoinEvent(joining));
                break;
            case "quit":
                Player quitting = player(words[1]);
                pluginManager.callEvent(new PlayerQuitEvent(quitting));
                players.remove(quitting);
                walking.remove(quitting);
                break;
            case "walk":
                walking.put(player(words[1]), new double[] {Double.parseDouble(words[2]), Double.parseDouble(words[3])});
                break;
            case "move":
                player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;
            case "sprint":
                player(words[1]).setSprinting(words[2].equals("on"));
                break;
            case "enchant":
                player(words[1]).getItemInHand().addUnsafeEnchantment(Enchantment.KNOCKBACK, Integer.parseInt(words[2]));
                break;
            case "ping":
                player(words[1]).setPing(Integer.parseInt(words[2]));
                break;
            case "click":
                pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.LEFT_CLICK_AIR));
                break;
            case "hit":
                pluginManager.callEvent(new EntityDamageByEntityEvent(player(words[1]), player(words[2]), DamageCause.ENTITY_ATTACK, number(words, 3, 1)));
                break;
            case "arrow":
                pluginManager.callEvent(new EntityDamageByEntityEvent(new Arrow((int) number(words, 2, 0)), player(words[1]), DamageCause.PROJECTILE, 1));
                break;
            case "snowball":
                pluginManager.callEvent(new EntityDamageByEntityEvent(new Entity(), player(words[1]), DamageCause.PROJECTILE, 0));
                break;
            case "fall":
                pluginManager.callEvent(new EntityDamageEvent(player(words[1]), DamageCause.FALL, number(words, 2, 1)));
                break;
            case "tick":
                for (int i = 0; i < number(words, 1, 1); i++)
                    tick();
                break;
            default:
                throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    // One server tick, 50 ms of real time: walking players move, then the scheduled tasks run.
    private void tick() throws InterruptedException {
        for (Map.Entry<Player, double[]> entry : walking.entrySet())
            entry.getKey().teleport(entry.getKey().getLocation().add(entry.getValue()[0], 0, entry.getValue()[1]));
        scheduler.tick();
        // Sleeps a full 50 ms after the tasks, whereas a Bukkit server waits only for what remains
        // of the tick.
        Thread.sleep(50);
    }

    private Player player(String name) {
        for (Player player : players) {
            if (player.getName().equals(name))
                return player;
        }
        throw new IllegalArgumentException("no player named " + name);
    }

    private static double number(String[] words, int index, double fallback) {
        return words.length > index ? Double.parseDouble(words[index]) : fallback;
    }

    private static Logger createLogger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Prints the raw message without its level, so {0}-style parameters stay unfilled
                // and warnings look the same as info.
                System.out.println("[" + name + "] " + record.getMessage());
                if (record.getThrown() != null)
                    record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // Returns the list itself, so callers could change it, whereas Bukkit's collection of
        // online players cannot be modified.
        return players;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id))
                return player;
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }
}
