// Stand-in for a Minecraft server's console, not a real one: each line of standard input is a verb
// that the player, the world or the server carries out (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.entity.SheepRegrowWoolEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;

public final class Console {

    public static void main(String[] args) throws Exception {
        StandInServer.start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); )
            handle(line);
    }

    public static void handle(String line) {
        StandInServer server = StandInServer.get();
        World world = server.getWorld();
        String[] words = line.split(" ", -1);
        try {
            if (line.startsWith("/") || line.startsWith("tab /")) {
                boolean tab = !line.startsWith("/");
                String[] command = line.substring(tab ? 5 : 1).split(" ", -1);
                PluginCommand pluginCommand = Bukkit.getPluginCommand(command[0]);
                String[] commandArgs = Arrays.copyOfRange(command, 1, command.length);
                if (pluginCommand == null)
                    System.out.println("Unknown command: " + command[0]);
                else if (tab)
                    System.out.println(pluginCommand.tabComplete(server.getPlayer(), command[0], commandArgs));
                else
                    pluginCommand.execute(server.getPlayer(), command[0], commandArgs);
                return;
            }
            switch (words[0]) {
                case "spawn" -> {
                    Location location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    System.out.println("Spawned " + world.spawnEntity(location, EntityType.valueOf(words[1])).getEntityId());
                }
                case "kill" -> {
                    LivingEntity entity = mob(words[1]);
                    entity.remove();
                    fire(new EntityDeathEvent(entity));
                }
                case "tame" -> {
                    Tameable tameable = (Tameable) mob(words[1]);
                    if (fire(new EntityTameEvent((LivingEntity) tameable)))
                        tameable.setTamed(true);
                }
                case "shear" -> {
                    Sheep sheep = (Sheep) mob(words[1]);
                    if (fire(new PlayerShearEntityEvent(sheep)))
                        sheep.setSheared(true);
                }
                case "regrow" -> {
                    Sheep sheep = (Sheep) mob(words[1]);
                    if (fire(new SheepRegrowWoolEvent(sheep)))
                        sheep.setSheared(false);
                }
                case "dye" -> {
                    SheepDyeWoolEvent event = new SheepDyeWoolEvent((Sheep) mob(words[1]), DyeColor.valueOf(words[2]));
                    if (fire(event))
                        event.getEntity().setColor(event.getColor());
                }
                case "lightning" -> {
                    Creeper creeper = (Creeper) mob(words[1]);
                    if (fire(new CreeperPowerEvent(creeper, new LightningStrike(creeper.getLocation()))))
                        creeper.setPowered(true);
                }
                case "leash" -> mob(words[1]).setLeashHolder(server.getPlayer());
                // Time moves only when this verb is given, the given number of ticks at once or
                // one by default, whereas a real server ticks on its own, about twenty times a
                // second.
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--)
                        server.tick();
                }
                case "list" -> world.getLivingEntities().forEach(entity -> System.out.println(describe(entity)));
                default -> System.out.println("Unknown verb: " + words[0]);
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do that: " + e);
        }
    }

    private static LivingEntity mob(String id) {
        for (LivingEntity entity : StandInServer.get().getWorld().getLivingEntities())
            if (String.valueOf(entity.getEntityId()).equals(id))
                return entity;
        throw new IllegalArgumentException("no living entity " + id);
    }

    /**
     * @return <code>true</code> unless the event was cancelled
     */
    private static boolean fire(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return !(event instanceof Cancellable cancellable && cancellable.isCancelled());
    }

    private static String describe(LivingEntity entity) {
        Location at = entity.getLocation();
        String state = entity instanceof Sheep sheep ? sheep.getColor() + (sheep.isSheared() ? " sheared" : "")
                : entity instanceof Slime slime ? "size " + slime.getSize()
                : entity instanceof Creeper creeper ? (creeper.isPowered() ? "powered" : "unpowered")
                : entity instanceof Tameable tameable ? (tameable.isTamed() ? "tamed" : "untamed") : "";
        return entity.getEntityId() + " " + entity.getType() + " at " + at.x() + " " + at.y() + " " + at.z()
                + " name \"" + ChatColor.stripColor(entity.getCustomName()) + "\"" + (entity.isCustomNameVisible() ? " shown" : "")
                + (entity.isLeashed() ? " leashed " : " ") + state;
    }
}
