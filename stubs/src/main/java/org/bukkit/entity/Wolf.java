// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends LivingEntity implements Tameable {

    private boolean tamed;

    public Wolf(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public boolean isTamed() {
        return tamed;
    }

    @Override
    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }
}
