// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Cancellable;

public class CreeperPowerEvent extends EntityEvent implements Cancellable {

    private final LightningStrike lightning;

    /**
     * @param lightning the strike, or <code>null</code> when the creeper is not charged by lightning
     */
    public CreeperPowerEvent(Creeper creeper, LightningStrike lightning) {
        super(creeper);
        this.lightning = lightning;
    }

    @Override
    public Creeper getEntity() {
        return (Creeper) entity;
    }

    public LightningStrike getLightning() {
        return lightning;
    }
}
