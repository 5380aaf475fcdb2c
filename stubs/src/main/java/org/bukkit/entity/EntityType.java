// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND(true), COW(true), CREEPER(true), ENDER_DRAGON(true), LIGHTNING_BOLT(false), MAGMA_CUBE(true),
    PLAYER(true), SHEEP(true), SLIME(true), WOLF(true), ZOMBIE(true);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
