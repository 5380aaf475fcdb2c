// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * What the player is told, and hears, is printed.
 */
public class Player extends LivingEntity implements CommandSender {

    public Player(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to player] " + ChatColor.stripColor(message));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound] " + sound + " volume " + volume + " pitch " + pitch);
    }
}
