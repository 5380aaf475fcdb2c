// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME
}
