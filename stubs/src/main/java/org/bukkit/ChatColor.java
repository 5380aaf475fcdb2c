// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), DARK_RED('4'), GOLD('6'), GRAY('7'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
