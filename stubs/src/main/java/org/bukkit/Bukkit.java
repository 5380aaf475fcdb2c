// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {

    public static PluginCommand getPluginCommand(String name) {
        return StandInServer.get().getPluginCommand(name);
    }

    public static PluginManager getPluginManager() {
        return StandInServer.get().getPluginManager();
    }

    public static CommandSender getConsoleSender() {
        return message -> System.out.println("[console] " + ChatColor.stripColor(message));
    }

    public static List<World> getWorlds() {
        return List.of(StandInServer.get().getWorld());
    }
}
