// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.StandInServer;

/**
 * Runs only as the server ticks.
 */
public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return StandInServer.get().schedule(this, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return StandInServer.get().schedule(this, delay, period);
    }
}
