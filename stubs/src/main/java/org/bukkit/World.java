// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntitySpawnEvent;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    /**
     * A new list of the living entities that are not dead or removed.
     */
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<>();
        for (Entity entity : entities)
            if (entity instanceof LivingEntity && !entity.isDead())
                living.add((LivingEntity) entity);
        return living;
    }

    /**
     * Makes the kind that the type names and fires EntitySpawnEvent; a cancelled spawn is taken out.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        entities.removeIf(Entity::isDead);
        Entity entity = switch (type) {
            case PLAYER -> new Player(type, location);
            case SHEEP -> new Sheep(type, location);
            case CREEPER -> new Creeper(type, location);
            case SLIME -> new Slime(type, location);
            case MAGMA_CUBE -> new MagmaCube(type, location);
            case WOLF -> new Wolf(type, location);
            default -> type.isAlive() ? new LivingEntity(type, location) : new Entity(type, location);
        };
        entities.add(entity);

        EntitySpawnEvent event = new EntitySpawnEvent(entity);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            entity.remove();
        return entity;
    }
}
