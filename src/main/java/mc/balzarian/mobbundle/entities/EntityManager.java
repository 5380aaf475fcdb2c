package mc.balzarian.mobbundle.entities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import mc.balzarian.mobbundle.Main;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Manages all entity functions
 */
public final class EntityManager {

    /**
     * Entities that should not be allowed to join a stack temporarily
     */
    private static final Set<LivingEntity> REJECT = new HashSet<>();

    /**
     * Persistant data hooks
     */
    private static NamespacedKey key_stack, key_sheared;

    /**
     * Run on startup
     */
    public static void initialize() {
        // Create key
        key_stack = new NamespacedKey(Main.plugin, "stack");
        // Both keys must exist before any stack or sheared value is read or written, so initialize
        // has to run first.
        key_sheared = new NamespacedKey(Main.plugin, "sheared");
    }

    /**
     * Get the stack size of an entity
     *
     * @param entity target entity
     * @return size of the stack
     */
    public static int getStack(LivingEntity entity) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        // An entity with no stored count counts as a single mob, 1.
        return container.getOrDefault(key_stack, PersistentDataType.INTEGER, 1);
    }

    /**
     * Set the size of an entity's stack
     *
     * @param entity  target entity
     * @param stack   new stack size
     */
    public static void setStack(LivingEntity entity, int stack) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        container.set(key_stack, PersistentDataType.INTEGER, stack);

        // Every write to the stack refreshes the name label.
        updateName(entity);
    }

    /**
     * Add an amount to the stack size of an entity
     *
     * @param entity target entity
     * @param amount amount to add
     */
    public static void addStack(LivingEntity entity, int amount) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        // A missing count is treated as 1, so adding 3 to an unmarked mob gives 4.
        int total = container.getOrDefault(key_stack, PersistentDataType.INTEGER, 1) + amount;
        container.set(key_stack, PersistentDataType.INTEGER, total);

        updateName(entity);
    }

    /**
     * Set how many of an entity is sheared
     *
     * @param entity target
     * @param count  amount sheared
     */
    public static void setSheared(LivingEntity entity, int count) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        container.set(key_sheared, PersistentDataType.INTEGER, count);
    }

    /**
     * Add an amount of sheared entities
     *
     * @param entity target
     * @param amount amount to add
     */
    public static void addSheared(LivingEntity entity, int amount) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        int total = container.getOrDefault(key_sheared, PersistentDataType.INTEGER, 0) + amount;
        container.set(key_sheared, PersistentDataType.INTEGER, total);
    }

    /**
     * Remove an amount of sheared entities
     *
     * @param entity target
     * @param amount amount to remove
     */
    public static void removeSheared(LivingEntity entity, int amount) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        int total = container.getOrDefault(key_sheared, PersistentDataType.INTEGER, 0) - amount;
        // Held at zero, so 1 sheared minus 2 gives 0.
        container.set(key_sheared, PersistentDataType.INTEGER, total < 0 ? 0 : total);
    }

    /**
     * Get how many of an entity is sheared
     *
     * @param entity target
     * @return amount sheared
     */
    public static int getSheared(LivingEntity entity) {
        PersistentDataContainer container = entity.getPersistentDataContainer();
        return container.getOrDefault(key_sheared, PersistentDataType.INTEGER, 0);
    }

    /**
     * Take the death of a stack and spawn a new entity with one less
     *
     * @param entity entity that died
     */
    public static void die(LivingEntity entity) {
        // Runs one tick after the death, reading the dead entity's data. A stack of 5 leaves a new
        // entity holding 4, and keepState carries over the charge and sheared count.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Skip invalid entities
                if (!isValid(entity))
                    return;

                // Take one from stack
                int stack = getStack(entity) - 1;

                // No more after this entity
                if (stack <= 0)
                    return;

                // Spawn new entity with the updated stack size
                SpawningManager.newEntity(entity, stack, true);
            }
        }.runTaskLater(Main.plugin, 1L);
    }

    /**
     * Take the taming of one entity out of the stack
     *
     * @param entity entity tamed
     */
    public static void unstackTamed(LivingEntity entity) {
        if (!EntityManager.isValid(entity))
            return;

        // The tamed one loses its count label; the rest respawn as a separate entity holding stack
        // - 1.
        setNullName(entity);

        int stack = EntityManager.getStack(entity) - 1;

        // No extra entity was made
        if (stack <= 0)
            return;

        // Spawn new entity with count decreased by one
        SpawningManager.newEntity(entity, stack);
    }

    /**
     * Take one out of the stack when an entity is dyed and clear the sheared count
     *
     * @param entity entity dyed
     */
    public static void unstackDyed(LivingEntity entity) {
        if (!EntityManager.isValid(entity))
            return;

        int stack = EntityManager.getStack(entity) - 1;

        // Both values are read before the reset below clears them.
        int sheared = getSheared(entity);

        // clear count
        EntityManager.setStack(entity, 1);
        // The dyed sheep becomes a single mob, and next tick it may merge only into a stack of the
        // same color.
        setSheared(entity, 0);

        joinStack(entity);

        if (stack > 0) {
            LivingEntity remainder = SpawningManager.newEntity(entity, stack);
            // The whole sheared count moves to the remainder; with 5 sheep and 3 sheared, the new
            // stack holds 4 with 3 sheared.
            setSheared(remainder, sheared);
        }
    }

    /**
     * Take one out of the stack and make it charged when a creeper becomes charged
     *
     * @param entity creeper charged
     */
    public static void unstackCharged(Creeper entity) {
        if (!EntityManager.isValid(entity))
            return;

        // Skip creepers that were handled moments ago
        if (REJECT.contains(entity))
            return;

        // REJECT is checked only at the top of this method, so for 30 ticks further power events
        // on this creeper are ignored.
        reject(entity, 30);

        // Charge this creeper
        entity.setPowered(true);

        int stack = EntityManager.getStack(entity) - 1;

        // Remove creeper from stack; the rest stay non-charged
        EntityManager.setStack(entity, 1);
        // Now a single charged mob, it can rejoin only charged creepers, because the filter
        // compares the powered state.
        joinStack(entity);

        if (stack > 0) {
            LivingEntity remainder = SpawningManager.newEntity(entity, stack);
            ((Creeper) remainder).setPowered(false);
            // The remainder spawns uncharged and is also shut out from this path for 30 ticks.
            reject(remainder, 30);
        }
    }

    /**
     * Add to the sheared count when an entity is sheared
     *
     * @param entity target
     */
    public static void shearEntity(LivingEntity entity) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // Delayed one tick so the count changes after the shear event has finished.
                EntityManager.addSheared(entity, 1);

                // A stack of 5 with 4 sheared still looks woolly; it shows as sheared only once
                // every member is sheared.
                updateEntity(entity);

                updateName(entity);
            }
        }.runTaskLater(Main.plugin, 1L);
    }

    /**
     * Decrease the sheared count when wool grows back
     *
     * @param entity target
     */
    public static void regrowWool(Sheep entity) {
        removeSheared(entity, 1);

        updateEntity(entity);
        updateName(entity);
    }

    /**
     * Clone the data of one entity to another
     *
     * @param from source
     * @param to   destination
     */
    public static void cloneEntityData(LivingEntity from, LivingEntity to) {
        // Carry over the sheared count
        if (from instanceof Sheep)
            addSheared(to, getSheared(from));
    }

    /**
     * Update an entity after changes
     *
     * @param entity target
     */
    public static void updateEntity(LivingEntity entity) {
        // Update sheared state
        if (entity instanceof Sheep)
            ((Sheep) entity).setSheared(getSheared(entity) >= getStack(entity));
    }

    /**
     * Join an entity to a nearby stack
     *
     * @param entity entity to join
     */
    public static void joinStack(LivingEntity entity) {
        new BukkitRunnable() {
            @Override
            public void run() {
                join(entity);
            }
        }.runTaskLater(Main.plugin, 1L);
    }

    /**
     * Join a group of entities together
     *
     * @param entities group of entities
     */
    public static void joinStack(List<LivingEntity> entities) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (LivingEntity entity : entities)
                    join(entity);
            }
        }.runTaskLater(Main.plugin, 1L);
    }

    /**
     * Use logic to join an entity to a nearby stack
     *
     * @param entity entity to join with
     */
    private static void join(LivingEntity entity) {
        if (!isValid(entity))
            return;

        // Get nearby entity
        LivingEntity near = getNear(entity);

        // Was not able to get a near entity - add this one to the tracking list
        if (near == null) {
            updateName(entity);
            updateEntity(entity);
            // Marks the entity so the next timed pass does not send it to join again.
            SpawningManager.addAsNew(entity);

            return;
        }

        // Remove entity while adding to the stack of the near entity
        entity.remove();

        // Update stack size
        addStack(near, getStack(entity));

        cloneEntityData(entity, near);

        // addStack above has already refreshed the name; this refreshes the sheared look from the
        // new totals.
        updateEntity(near);
    }

    /**
     * Checks if an entity can join a stack
     *
     * @param entity entity to check
     * @return <code>true</code> if the entity is valid; <code>false</code> if not
     */
    public static boolean isValid(LivingEntity entity) {
        // Skip mobs that should not be stacked
        if (!isValid(entity.getType()))
            return false;

        // Skip tamed animals
        if (entity instanceof Tameable)
            if (((Tameable) entity).isTamed())
                return false;

        // Skip leashed entities
        if (entity.isLeashed())
            return false;

        return true;
    }

    /**
     * Verify that the type of an entity is allowed to be stacked
     *
     * @param type entity type
     * @return <code>true</code> if the type is stackable; <code>false</code> if it should not be stacked
     */
    private static boolean isValid(EntityType type) {
        // Players are never stackable, whatever the ignore list says.
        return type != EntityType.PLAYER && !DataManager.IGNORE.contains(type);
    }

    /**
     * Update the name of an entity
     *
     * @param entity target entity
     */
    private static void updateName(LivingEntity entity) {
        int stack = getStack(entity);
        int sheared = getSheared(entity);

        if (DataManager.name_toggle) {
            // For example "5 [2]": the stack size, then the sheared count in gold only when it is
            // above zero.
            entity.setCustomName(ChatColor.AQUA + String.valueOf(stack) + (sheared > 0 ? ChatColor.GOLD + " [" + sheared + "]" : ""));
        }

        // Only ever turns visibility on; a false setting leaves the current state alone.
        if (DataManager.name_visible)
            entity.setCustomNameVisible(true);
    }

    /**
     * Set the name of an entity to null state
     *
     * @param entity target
     */
    private static void setNullName(LivingEntity entity) {
        // Clears the label so the tamed mob no longer shows a count.
        entity.setCustomName("");
        entity.setCustomNameVisible(false);
    }

    /**
     * Get a filter for specific entity type properties
     *
     * @param entity entity to get
     * @return filter for specific entity type properties
     */
    private static Predicate<LivingEntity> getFilter(LivingEntity entity) {
        // MagmaCube is a subtype of Slime, so the cast holds for both; sizes must match.
        if (entity instanceof Slime || entity instanceof MagmaCube)
            return e -> e instanceof Slime && ((Slime) e).getSize() == ((Slime) entity).getSize();
        if (entity instanceof Sheep)
            return e -> e instanceof Sheep && ((Sheep) e).getColor() == ((Sheep) entity).getColor();
        if (entity instanceof Creeper)
            return e -> e instanceof Creeper && ((Creeper) e).isPowered() == ((Creeper) entity).isPowered();

        // Other types need only the same type, which getNear checks.
        return e -> true;
    }

    /**
     * Find a nearby entity that fits the specified criteria
     *
     * @param entity entity provided
     * @return nearby entity
     */
    private static LivingEntity getNear(LivingEntity entity) {
        // Get a filter for specific entity properties
        Predicate<LivingEntity> filter = getFilter(entity);
        // Linear scan of the whole world; the first match wins, and the distance must be strictly
        // less than the squared radius.
        for (LivingEntity e : entity.getWorld().getLivingEntities()) {
            // Skip itself
            if (e.equals(entity))
                continue;

            // Skip dead entities
            if (e.isDead())
                continue;

            // Skip different entity types
            if (e.getType() != entity.getType())
                continue;

            // Skip if not within range
            if (e.getLocation().distanceSquared(entity.getLocation()) >= DataManager.radius)
                continue;

            // Verify that entity is entitled to group
            if (!isValid(e))
                continue;

            // Skip mobs that fail the filter requirement
            if (!filter.test(e))
                continue;

            return e;
        }

        return null;
    }

    /**
     * Reject an entity from joining a stack temporarily
     *
     * @param entity entity to reject
     * @param ticks  amount of ticks
     */
    private static void reject(LivingEntity entity, int ticks) {
        // Removed after the given ticks; 30 ticks is 1.5 seconds at 20 ticks per second.
        REJECT.add(entity);
        new BukkitRunnable() {
            @Override
            public void run() {
                REJECT.remove(entity);
            }
        }.runTaskLater(Main.plugin, ticks);
    }
}
