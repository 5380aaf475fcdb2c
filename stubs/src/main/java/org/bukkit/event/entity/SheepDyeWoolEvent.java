// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.DyeColor;
import org.bukkit.entity.Sheep;
import org.bukkit.event.Cancellable;

public class SheepDyeWoolEvent extends EntityEvent implements Cancellable {

    private final DyeColor color;

    public SheepDyeWoolEvent(Sheep sheep, DyeColor color) {
        super(sheep);
        this.color = color;
    }

    @Override
    public Sheep getEntity() {
        return (Sheep) entity;
    }

    public DyeColor getColor() {
        return color;
    }
}
