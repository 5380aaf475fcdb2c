package mc.balzarian.mobbundle;

import java.util.List;

import mc.balzarian.mobbundle.entities.DataManager;
import mc.balzarian.mobbundle.entities.EntityManager;
import mc.balzarian.mobbundle.entities.Events;
import mc.balzarian.mobbundle.entities.SpawningManager;
import mc.balzarian.mobbundle.utils.CommandManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class
 */
public final class Main extends JavaPlugin {

    /**
     * Plugin instance
     */
    public static Main plugin;

    /**
     * Run on startup
     */
    @Override
    public void onEnable() {
        plugin = this;

        // The config is loaded before the timer reads DataManager.time, and the keys are made
        // before any stack is read.
        DataManager.initialize();
        EntityManager.initialize();
        Events.initialize();
        SpawningManager.initialize();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        CommandManager.onCommand(sender, command, label, args);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return CommandManager.onTabComplete(sender, command, alias, args);
    }
}
