// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.entity;

public interface Tameable {

    boolean isTamed();

    void setTamed(boolean tamed);
}
