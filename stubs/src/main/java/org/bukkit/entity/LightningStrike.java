// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike extends Entity {

    public LightningStrike(Location location) {
        super(EntityType.LIGHTNING_BOLT, location);
    }
}
