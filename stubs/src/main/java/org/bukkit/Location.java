// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit;

public record Location(World world, double x, double y, double z) {

    public double distanceSquared(Location other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
