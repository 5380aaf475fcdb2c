// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit;

import org.bukkit.plugin.Plugin;

/**
 * Equal when the plugin and the key are.
 */
public record NamespacedKey(Plugin plugin, String key) {
}
