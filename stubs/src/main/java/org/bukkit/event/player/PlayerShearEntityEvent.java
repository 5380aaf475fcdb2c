// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.EntityEvent;

public class PlayerShearEntityEvent extends EntityEvent implements Cancellable {

    public PlayerShearEntityEvent(Entity sheared) {
        super(sheared);
    }
}
