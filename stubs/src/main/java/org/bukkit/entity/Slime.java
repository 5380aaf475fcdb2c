// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Slime extends LivingEntity {

    private int size = 1;

    public Slime(EntityType type, Location location) {
        super(type, location);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
