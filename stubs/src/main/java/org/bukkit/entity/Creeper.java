// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends LivingEntity {

    private boolean powered;

    public Creeper(EntityType type, Location location) {
        super(type, location);
    }

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
    }
}
