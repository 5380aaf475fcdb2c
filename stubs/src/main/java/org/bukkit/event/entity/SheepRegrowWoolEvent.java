// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.entity.Sheep;
import org.bukkit.event.Cancellable;

public class SheepRegrowWoolEvent extends EntityEvent implements Cancellable {

    public SheepRegrowWoolEvent(Sheep sheep) {
        super(sheep);
    }

    @Override
    public Sheep getEntity() {
        return (Sheep) entity;
    }
}
