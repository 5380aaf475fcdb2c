package mc.balzarian.mobbundle.entities;

import mc.balzarian.mobbundle.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.entity.SheepRegrowWoolEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;

/**
 * Event listening class
 */
public final class Events implements Listener {

    /**
     * Only created through initialize
     */
    private Events() {
    }

    /**
     * Register listener
     */
    public static void initialize() {
        // The constructor is private, so registering here is the only way an instance is made.
        Bukkit.getPluginManager().registerEvents(new Events(), Main.plugin);
    }

    /**
     * Register new entity to be checked for grouping potential
     *
     * @param event entity spawn event
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    private void onEntitySpawn(EntitySpawnEvent event) {
        Entity entity = event.getEntity();

        // Entity must be living
        if (!(entity instanceof LivingEntity))
            return;

        // ignoreCancelled skips cancelled spawns, and the merge itself waits one tick inside
        // joinStack.
        EntityManager.joinStack((LivingEntity) entity);
    }

    /**
     * Take one out of an entity's stack
     *
     * @param event entity death event
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityDeath(EntityDeathEvent event) {
        LivingEntity entity = event.getEntity();

        // Players should not be stacked
        if (entity.getType() == EntityType.PLAYER)
            return;

        // Other types that must not stack are filtered out inside die by isValid.
        EntityManager.die(entity);
    }

    /**
     * Take a tamed entity out of an entity's stack
     *
     * @param event entity taming event
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityTame(EntityTameEvent event) {
        EntityManager.unstackTamed(event.getEntity());
    }

    /**
     * Add to the sheared count when a sheep is sheared
     *
     * @param event player shearing entity
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    private void onSheepShear(PlayerShearEntityEvent event) {
        Entity entity = event.getEntity();

        // The event's entity is typed only as Entity, so this check guards the cast below.
        if (!(entity instanceof LivingEntity))
            return;

        EntityManager.shearEntity((LivingEntity) entity);
    }

    /**
     * Update sheep's attributes when they eat a grass block
     *
     * @param event sheep growing wool
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onGrassEat(SheepRegrowWoolEvent event) {
        EntityManager.regrowWool(event.getEntity());
    }

    /**
     * Sub. one from stack when a sheep is dyed
     *
     * @param event player dying sheep
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onSheepDye(SheepDyeWoolEvent event) {
        EntityManager.unstackDyed(event.getEntity());
    }

    /**
     * Charge only one from a stack when lightning strikes
     *
     * @param event creeper being powered
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    private void onCreeperCharge(CreeperPowerEvent event) {
        Creeper creeper = event.getEntity();

        // Check if charged by lightning
        if (event.getLightning() == null)
            return;

        // Skip if already charged
        if (creeper.isPowered())
            return;

        // Cancelling the vanilla charge lets unstackCharged power just one creeper and leave the
        // rest of the stack uncharged. Charges not caused by lightning, and creepers already
        // powered, pass through untouched.
        event.setCancelled(true);

        EntityManager.unstackCharged(creeper);
    }

}
