/*
 * Starts StandInServer once per JVM from a static block, after writing config.yml with only a
 * Radius of 12, and gives the tests shared helpers. run passes each line to Console.handle and
 * returns what was printed; spawn, stack, at and mobs place mobs at (x, 64, 0) and read them back
 * by x. Before each test, reset clears what the last one left.
 */
package mc.balzarian.mobbundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;
import standin.StandInServer;

/**
 * Starts the one stand-in server of the JVM, with a Radius already in config.yml, and drives it as
 * its console does.
 */
abstract class ServerTest {

    static final File FOLDER = new File("target/test-server");
    static final File CONFIG = new File(FOLDER, "plugins/MobBundle/config.yml");
    /**
     * The config text right after start, before any reset deletes and rewrites it.
     */
    static final String CONFIG_AT_START;
    static final StandInServer SERVER;

    static {
        try {
            CONFIG.getParentFile().mkdirs();
            Files.writeString(CONFIG.toPath(), "Stacking:\n  Radius: 12\n");
            SERVER = StandInServer.start(FOLDER);
            CONFIG_AT_START = config();
        } catch (Exception e) {
            // A failure here stops the class from loading, so the test classes cannot run on a
            // half-built server.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Runs the tasks left by the last test, clears the world and puts back the default config.
     */
    @BeforeEach
    void reset() {
        run("tick 5");
        // The player is kept because command replies go to it.
        for (LivingEntity entity : SERVER.getWorld().getLivingEntities())
            if (entity != SERVER.getPlayer())
                entity.remove();
        CONFIG.delete();
        // Deleting first makes update find no file, so it writes the defaults back.
        run("/mobbundle update");
    }

    static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        return buffer.toString();
    }

    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines)
                Console.handle(line);
        });
    }

    static String config() {
        try {
            return Files.readString(CONFIG.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static LivingEntity spawn(EntityType type, double x) {
        World world = SERVER.getWorld();
        // y and z are fixed, so the distance between spawned mobs is their x difference.
        return (LivingEntity) world.spawnEntity(new Location(world, x, 64, 0), type);
    }

    /**
     * Spawns count mobs at x, lets them merge, and gives the one left there.
     */
    static LivingEntity stack(EntityType type, int count, double x) {
        for (int i = 0; i < count; i++)
            spawn(type, x);
        run("tick 2");
        return at(x);
    }

    static LivingEntity at(double x) {
        // Exact comparison works because a location is kept as given at spawn.
        for (LivingEntity entity : SERVER.getWorld().getLivingEntities())
            if (entity != SERVER.getPlayer() && entity.getLocation().x() == x)
                return entity;
        throw new AssertionError("no mob at " + x);
    }

    /**
     * The living mobs of a type, sorted, as their label and state: "2 [1] WHITE sheared", "1 powered".
     */
    static List<String> mobs(EntityType type) {
        // A missing name prints as null and the list is sorted as text, so "1" comes before "null"
        // and "2 RED" before "2 [1] WHITE".
        return SERVER.getWorld().getLivingEntities().stream().filter(entity -> entity.getType() == type)
                .map(entity -> ChatColor.stripColor(entity.getCustomName())
                        + (entity instanceof Sheep sheep ? " " + sheep.getColor() + (sheep.isSheared() ? " sheared" : "") : "")
                        + (entity instanceof Creeper creeper && creeper.isPowered() ? " powered" : ""))
                .sorted().toList();
    }

    static String id(LivingEntity entity) {
        return String.valueOf(entity.getEntityId());
    }
}
