package mc.balzarian.mobbundle.entities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.balzarian.mobbundle.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Manages spawning all new entities
 */
public final class SpawningManager {

    /**
     * Entities already handled since the last stacking pass
     */
    private static final Set<LivingEntity> STACKED = new HashSet<>();

    /**
     * Stacking task
     */
    private static BukkitTask task;

    /**
     * Initialize method
     */
    public static void initialize() {
        // Starts the timed stacking pass, so DataManager must already be loaded for the period to
        // be set.
        run();
    }

    /**
     * Create a new entity from a preexisting entity and maintain the properties of the original entity
     *
     * @param entity preexisting entity
     * @param stack  size to grant the new entity
     * @return newly created entity
     */
    public static LivingEntity newEntity(LivingEntity entity, int stack) {
        return newEntity(entity, stack, false);
    }

    /**
     * Create a new entity from a preexisting entity and choose whether to keep specific properties
     *
     * @param entity     preexisting entity
     * @param stack      size to grant the new entity
     * @param keepState  whether specific properties should be copied
     * @return newly created entity
     */
    public static LivingEntity newEntity(LivingEntity entity, int stack, boolean keepState) {
        // Add another entity to the world of the same type
        LivingEntity spawned = (LivingEntity) entity.getWorld().spawnEntity(entity.getLocation(), entity.getType());

        // Handle custom entity type fields
        if (entity instanceof Slime) {
            ((Slime) spawned).setSize(((Slime) entity).getSize());
        } else if (entity instanceof Sheep) {
            // Transfer the color of the sheep
            ((Sheep) spawned).setColor(((Sheep) entity).getColor());

            // The other callers pass false: tame, dye and charge set or copy these values
            // themselves.
            if (keepState) {
                // Remove sheared if sheared exceeds count
                int sheared = EntityManager.getSheared(entity);
                // Drops one sheared only if the old count exceeds the new stack, so a stack of 3
                // with 3 sheared that dies leaves 2 with 2 sheared, and 1 sheared stays 1.
                EntityManager.setSheared(spawned, sheared - (sheared > stack ? 1 : 0));
            }

        } else if (entity instanceof Creeper) {
            // Keep charged state
            if (keepState)
                ((Creeper) spawned).setPowered(((Creeper) entity).isPowered());
        }

        // Set the new stack count
        EntityManager.setStack(spawned, stack);

        // setStack above has already named the entity.
        return spawned;
    }

    /**
     * Add a newly created entity to the stacked list
     *
     * @param entity entity to add
     */
    public static void addAsNew(LivingEntity entity) {
        STACKED.add(entity);
    }

    /**
     * Run the stacking task
     */
    private static void run() {
        // Cancel task if there is one already running
        if (task != null && !task.isCancelled()) {
            // Stops a second timer from running. The period is read once here, so a later update()
            // of time takes effect only when this is run again.
            task.cancel();
        }

        // Run the stacking task on a timer
        task = new BukkitRunnable() {
            // The list is reused across passes. The joins that read it run one tick later, and
            // since time is at least 20 ticks they finish before the next clear.
            List<LivingEntity> entities = new ArrayList<>();

            // STACKED is cleared right after the handoff, so entries that addAsNew adds during
            // next tick's joins last into the following pass.
            @Override
            public void run() {
                // Clear entity list
                entities.clear();

                // Add all new entities to the list in each world
                for (World world : Bukkit.getWorlds())
                    for (LivingEntity entity : world.getLivingEntities()) {
                        // Skip tracked entities
                        if (STACKED.contains(entity))
                            continue;

                        if (!EntityManager.isValid(entity))
                            continue;

                        // Only untracked entities that may stack are gathered here.
                        entities.add(entity);
                    }

                // Send the list of new entities to the stacking protocol
                EntityManager.joinStack(entities);

                // Clear tracked list
                STACKED.clear();
            }
        }.runTaskTimer(Main.plugin, 50L, DataManager.time);
    }

}
