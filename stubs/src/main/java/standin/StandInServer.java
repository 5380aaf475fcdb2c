// Stand-in for a Minecraft server, not a real one: it loads a plugin from its plugin.yml, holds one
// world and one player, fires events and runs tasks as it ticks. One server per JVM, as with Bukkit.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    private static StandInServer server;

    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private Player player;
    private long currentTick;

    private final class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long due;
        private boolean cancelled;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.period = period;
            due = currentTick + Math.max(1, delay);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    public static StandInServer get() {
        return server;
    }

    /**
     * Loads the plugin named by plugin.yml on the classpath with its data folder in
     * folder/plugins/name, registers its commands, enables it, then lets the player join.
     */
    @SuppressWarnings("unchecked")
    public static StandInServer start(File folder) throws Exception {
        server = new StandInServer();
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet())
            server.commands.put(name, new PluginCommand(name, plugin));
        plugin.onEnable();
        server.player = (Player) server.world.spawnEntity(new Location(server.world, 0, 64, 0), EntityType.PLAYER);
        return server;
    }

    public World getWorld() {
        return world;
    }

    public Player getPlayer() {
        return player;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs the task once after delay ticks, or with a period then every period ticks until cancelled.
     */
    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, period);
        tasks.add(task);
        return task;
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.due > currentTick)
                continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (task.period > 0)
                task.due += task.period;
            else
                tasks.remove(task);
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
