// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {

    private Entity leashHolder;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public void setLeashHolder(Entity holder) {
        leashHolder = holder;
    }
}
