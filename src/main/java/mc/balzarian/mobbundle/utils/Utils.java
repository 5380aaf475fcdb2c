/*
 * Shared helpers for the command code. They format coloured chat lines for usage, warnings and
 * info, and use exception-based checks to test whether a string names an EntityType constant or
 * parses as an int.
 */
package mc.balzarian.mobbundle.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class Utils {

	private static final ChatColor YELLOW = ChatColor.YELLOW;
	private static final ChatColor RED = ChatColor.RED;
	private static final ChatColor GOLD = ChatColor.GOLD;

	/**
	 * Returns null instead of throwing when the name is not an exact constant name.
	 */
	public static EntityType getEntityType(String name) {
		try {
			return EntityType.valueOf(name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Example: help(command, "name toggle", "true", "false") renders as "Usage: /mobbundle name
	 * toggle [true/false]" in colour. A null prefix drops the middle part, giving the top-level
	 * form.
	 */
	public static String help(Command command, String prefix, String... options) {
		StringBuilder builder = new StringBuilder();
		builder.append(ChatColor.GRAY + "Usage: " + YELLOW + "/" + command.getName() + " " + (prefix == null ? "" : prefix + " "));
		builder.append(RED + "[");
		for (int i = 0; i < options.length; i++) {
			if (i != 0) builder.append(RED + "/");
			builder.append(GOLD + options[i]);
		}
		builder.append(RED + "]");
		return builder.toString();
	}

	public static void warning(Player player, String message) {
		player.sendMessage(ChatColor.DARK_RED + "{!} " + GOLD + message);
	}

	public static void info(Player player, String message) {
		player.sendMessage(ChatColor.AQUA + "{!} " + YELLOW + message);
	}

	/**
	 * Case-sensitive like valueOf, so "zombie" gives false while "ZOMBIE" gives true.
	 */
	public static boolean isEntityType(String s) {
		try {
			EntityType.valueOf(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Any parse failure, including null, empty text or values beyond the int range, yields false.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
