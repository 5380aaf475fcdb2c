// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.persistence;

/**
 * @param <T> the stored type
 * @param <Z> the type that callers get and set
 */
public interface PersistentDataType<T, Z> {

    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;

    Class<Z> getComplexType();
}
