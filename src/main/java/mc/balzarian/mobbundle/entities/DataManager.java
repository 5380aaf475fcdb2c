package mc.balzarian.mobbundle.entities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.balzarian.mobbundle.Main;
import mc.balzarian.mobbundle.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

/**
 * Manages access to the config file
 */
public final class DataManager {

    /**
     * Entity types that should not be stacked
     */
    public static final Set<EntityType> IGNORE = new HashSet<>();

    /**
     * Squared search radius for grouping entities
     */
    public static int radius;

    /**
     * How often we allow entity grouping to occur
     */
    public static int time;

    /**
     * Toggle name setting
     */
    public static boolean name_toggle;

    /**
     * Toggle name visibility
     */
    public static boolean name_visible;

    /* CONFIGURATION */
    private static FileConfiguration config;
    private static File configFile;

    /* KEYS */
    private static final String STACKING_RADIUS = "Stacking.Radius";
    private static final String STACKING_TIME = "Stacking.Time";
    private static final String STACKING_NAME_TOGGLE = "Stacking.Name.Toggle";
    private static final String STACKING_NAME_VISIBLE = "Stacking.Name.Visible";
    private static final String STACKING_IGNORE = "Stacking.Ignore";

    /**
     * Initialize the data manager
     */
    public static void initialize() {
        // loadConfig must run first, because update reads from the config object that loadConfig
        // creates.
        loadConfig();
        update();
    }

    /**
     * Update configuration settings from the file
     */
    public static void update() {
        try {
            // Radius is squared so it can be compared straight against distanceSquared with no
            // square root; 16 blocks becomes 256.
            int value = config.getInt(STACKING_RADIUS);
            DataManager.radius = value * value;

            value = config.getInt(STACKING_TIME);
            // Time is held to at least 20 ticks, so 5 becomes 20 and 100 stays 100.
            DataManager.time = value < 20 ? 20 : value;

            DataManager.name_toggle = config.getBoolean(STACKING_NAME_TOGGLE);

            DataManager.name_visible = config.getBoolean(STACKING_NAME_VISIBLE);

            // Cleared first so that types taken out of the file stop being ignored after a reload.
            IGNORE.clear();
            EntityType type;
            for (String typeName : config.getStringList(STACKING_IGNORE)) {
                // Names that do not resolve to a type are skipped, and the rest of the list still
                // loads.
                if ((type = Utils.getEntityType(typeName)) == null)
                    continue;
                IGNORE.add(type);
            }

        } catch (Exception e) {
            // Fields assigned before the failing read keep their new values, and the ones after it
            // keep their old ones.
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "Could not read configuration file:");

            e.printStackTrace();
        }
    }

    /**
     * Load the configuration from file
     */
    private static void loadConfig() {
        // Main.plugin must already be set when this runs.
        configFile = new File(Main.plugin.getDataFolder(), "config.yml");

        if (!configFile.getParentFile().exists())
            configFile.getParentFile().mkdirs();

        if (configFile.exists())
            config = YamlConfiguration.loadConfiguration(configFile);

        try {
            // Returns false if the file already exists, so an existing file is left as it is; IO
            // errors are ignored.
            configFile.createNewFile();
        } catch (IOException e) {
        }
        config = YamlConfiguration.loadConfiguration(configFile);
        // Defaults must be registered before the save so that missing keys get written into the
        // file.
        setDefaults();
        saveConfig();
    }

    /**
     * Set the radius of which the plugin will search for similar entities
     *
     * @param value radius in blocks
     */
    public static void setRadius(int value) {
        set(STACKING_RADIUS, value);
    }

    /**
     * Set the frequency at which groupings will be created
     *
     * @param value time in ticks
     */
    public static void setTime(int value) {
        set(STACKING_TIME, value);
    }

    /**
     * Toggle whether grouped entities should show their names
     *
     * @param value <code>true</code> to show; <code>false</code> to hide
     */
    public static void setNameToggle(boolean value) {
        set(STACKING_NAME_TOGGLE, value);
    }

    /**
     * Toggle whether grouped entities should show their names to be shown
     *
     * @param value <code>true</code> to visible; <code>false</code> for invisible
     */
    public static void setNameVisible(boolean value) {
        set(STACKING_NAME_VISIBLE, value);
    }

    /**
     * Add an entity id to the ignore list
     *
     * @param type entity type
     */
    public static void addIgnore(EntityType type) {
        // The command checks IGNORE first, which set keeps current, so a listed name is not added
        // twice.
        List<String> ignored = config.getStringList(STACKING_IGNORE);
        ignored.add(type.name());
        set(STACKING_IGNORE, ignored);
    }

    /**
     * Remove an entity id from the ignore list
     *
     * @param type entity type
     */
    public static void removeIgnore(EntityType type) {
        List<String> ignored = config.getStringList(STACKING_IGNORE);
        ignored.removeIf(type.name()::equals);
        set(STACKING_IGNORE, ignored);
    }

    /**
     * Setter method
     *
     * @param path  config key path
     * @param value new value
     */
    private static void set(String path, Object value) {
        // Writes to the file and refreshes the static fields at once; the timer's period still
        // changes only when its task restarts.
        config.set(path, value);
        saveConfig();
        update();
    }

    /**
     * Set the default values of the config
     */
    private static void setDefaults() {
        config.addDefault(STACKING_RADIUS, 16);

        config.addDefault(STACKING_TIME, 100);

        config.addDefault(STACKING_NAME_TOGGLE, true);

        config.addDefault(STACKING_NAME_VISIBLE, true);

        List<String> ignored = new ArrayList<>();
        ignored.add(EntityType.ENDER_DRAGON.name());
        ignored.add(EntityType.ARMOR_STAND.name());
        config.addDefault(STACKING_IGNORE, ignored);

        // Copies only keys that are missing, so values already in the file are kept.
        config.options().copyDefaults(true);
    }

    /**
     * Save the config
     */
    private static void saveConfig() {
        try {
            // On a write error the in-memory config still holds the change, and the console is told.
            config.save(configFile);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "Could not save configuration file:");

            e.printStackTrace();
        }
    }
}
