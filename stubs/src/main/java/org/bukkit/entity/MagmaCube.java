// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class MagmaCube extends Slime {

    public MagmaCube(EntityType type, Location location) {
        super(type, location);
    }
}
