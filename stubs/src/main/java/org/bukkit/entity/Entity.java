// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private static int nextId = 1;

    private final int id = nextId++;
    private final EntityType type;
    private final Location location;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private String customName;
    private boolean customNameVisible;
    private boolean dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.world();
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Takes the entity out of its world; it keeps its world, location and data.
     */
    public void remove() {
        dead = true;
    }
}
