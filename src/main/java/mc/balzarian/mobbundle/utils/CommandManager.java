/*
 * Handles the mobbundle command for players. onCommand walks the arguments as a tree of
 * subcommands and checks each value. It then either writes a setting through DataManager or
 * replies with a usage line built by Utils.help. onTabComplete walks the same tree to offer the
 * next word. Senders other than players get no reply and no suggestions. Each suggestion helper
 * builds a fixed or computed list of options and passes it through filter, so only options
 * matching the word being typed are returned.
 */
package mc.balzarian.mobbundle.utils;

import java.util.ArrayList;
import java.util.List;

import mc.balzarian.mobbundle.entities.DataManager;
import mc.balzarian.mobbundle.entities.SpawningManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class CommandManager {

	/**
	 * Looked up once when the class loads. Both entry points compare the incoming command against
	 * it, so any other command passed in is ignored.
	 */
	private static final Command MOBBUNDLE = Bukkit.getPluginCommand("mobbundle");

	/**
	 * Each branch checks the argument count before reading that index, so a short command shows
	 * the usage line for its level instead of throwing. An unrecognized word at any level also
	 * falls back to that level's usage line.
	 */
	public static void onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) return;

		Player player = (Player) sender;

		if (command.equals(MOBBUNDLE)) {
			String help0 = Utils.help(command, null, "timer", "radius", "name", "ignore", "update");
			if (args.length < 1) player.sendMessage(help0);
			else if (args[0].equalsIgnoreCase("timer")) {
				String help1 = Utils.help(command, "timer", "time");
				if (args.length < 2) player.sendMessage(help1);
				else if (args[1].equalsIgnoreCase("time")) {
					String help2 = Utils.help(command, "timer time", "*ticks");
					if (args.length < 3) player.sendMessage(help2);
					else {
						String value = args[2];
						// Non-numeric text and numbers outside the int range both fail here and
						// show the usage line, for example "timer time abc".
						if (!Utils.isInteger(value)) player.sendMessage(help2);
						else {
							int number = Integer.parseInt(value);
							// 20 ticks is the floor: "timer time 40" is stored, while "timer time
							// 10" only warns and leaves the stored value unchanged.
							if (number < 20) Utils.warning(player, "Time cannot be less then 20 ticks!");
							else {
								DataManager.setTime(number);
								Utils.info(player, "Timer time set to " + number);
							}
						}
					}
				} else player.sendMessage(help1);
			} else if (args[0].equalsIgnoreCase("radius")) {
				String help1 = Utils.help(command, "radius", "*value");
				if (args.length < 2) player.sendMessage(help1);
				else {
					String value = args[1];
					if (!Utils.isInteger(value)) player.sendMessage(help1);
					else {
						int number = Integer.parseInt(value);
						// The accepted radius is 1 to 128 inclusive, so 0, -5 and 200 each produce
						// a warning and nothing is stored.
						if (number <= 0) Utils.warning(player, "Radius cannot be less then 1!");
						else if (number > 128) Utils.warning(player, "Radius cannot be greater then 128!");
						else {
							DataManager.setRadius(number);
							Utils.info(player, "Stacking radius set to " + number);
						}
					}
				}
			} else if (args[0].equalsIgnoreCase("name")) {
				String help1 = Utils.help(command, "name", "toggle", "visible");
				if (args.length < 2) player.sendMessage(help1);
				else if (args[1].equalsIgnoreCase("toggle")) {
					String help2 = Utils.help(command, "name toggle", "true", "false");
					if (args.length < 3) player.sendMessage(help2);
					else if (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) player.sendMessage(help2);
					else {
						// Lowercased so the reply reads true or false however it was typed;
						// parseBoolean itself ignores case.
						String value = args[2].toLowerCase();
						DataManager.setNameToggle(Boolean.parseBoolean(value));
						Utils.info(player, "Name toggled to " + value);
					}
				} else if (args[1].equalsIgnoreCase("visible")) {
					String help2 = Utils.help(command, "name visible", "true", "false");
					if (args.length < 3) player.sendMessage(help2);
					else if (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) player.sendMessage(help2);
					else {
						String value = args[2].toLowerCase();
						DataManager.setNameVisible(Boolean.parseBoolean(value));
						Utils.info(player, "Set name visibility to " + value);
					}
				} else player.sendMessage(help1);
			} else if (args[0].equalsIgnoreCase("ignore")) {
				String help1 = Utils.help(command, "ignore", "add", "remove");
				if (args.length < 2) player.sendMessage(help1);
				else if (args[1].equalsIgnoreCase("add")) {
					String help2 = Utils.help(command, "ignore add", "*type");
					if (args.length < 3) player.sendMessage(help2);
					else if (!Utils.isEntityType(args[2])) player.sendMessage(help2);
					else {
						// EntityType.valueOf matches the exact constant name, so the type must be
						// typed in upper case as the tab suggestions show it, for example ZOMBIE.
						EntityType et = EntityType.valueOf(args[2]);
						// Checked first so that adding a type twice gives a warning instead of a
						// second add.
						if (DataManager.IGNORE.contains(et)) Utils.warning(player, "This entity is already ignored!");
						else {
							DataManager.addIgnore(et);
							Utils.info(player, "Added " + et.name() + " to ignore list");
						}
					}
				} else if (args[1].equalsIgnoreCase("remove")) {
					String help2 = Utils.help(command, "ignore remove", "*type");
					if (args.length < 3) player.sendMessage(help2);
					else if (!Utils.isEntityType(args[2])) player.sendMessage(help2);
					else {
						EntityType et = EntityType.valueOf(args[2]);
						// Removing a type that is not in the list warns rather than calling
						// removeIgnore.
						if (!DataManager.IGNORE.contains(et)) Utils.warning(player, "This entity is not ignored!");
						else {
							DataManager.removeIgnore(et);
							Utils.info(player, "Removed " + et.name() + " from ignore list");
						}
					}
				} else player.sendMessage(help1);
			} else if (args[0].equalsIgnoreCase("update")) {
				// Re-reads config.yml, then restarts the timer with the new period.
				DataManager.initialize();
				SpawningManager.initialize();

				// Played only on update, as an audible confirmation next to the chat message.
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2.0f, 2.0f);
				Utils.info(player, "Updating all values!");
			} else player.sendMessage(help0);
		}
	}

	/**
	 * Bukkit passes the word being typed as the last element, possibly empty, so args.length tells
	 * which level is being completed. Example: "/mobbundle na" gives args ["na"], so
	 * mainSuggestions returns ["name"]. Positions with nothing to offer, such as the value after
	 * radius, return the empty list.
	 */
	public static List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		if (!(sender instanceof Player)) return null;
		List<String> list = new ArrayList<String>();

		if (command.equals(MOBBUNDLE)) {
			if (args.length < 1) return null;
			else if (args.length < 2) return mainSuggestions(args[0]);
			else if (args[0].equalsIgnoreCase("timer")) {
				if (args.length < 3) return timerSuggestions(args[1]);
				// Past the second word of timer the value is a free tick count, so nothing is
				// suggested.
				return list;
			} else if (args[0].equalsIgnoreCase("name")) {
				if (args.length < 3) return nameSuggestions(args[1]);
				else if (args[1].equalsIgnoreCase("toggle")) {
					if (args.length < 4) return booleanSuggestions(args[2]);
					else return list;
				} else if (args[1].equalsIgnoreCase("visible")) {
					if (args.length < 4) return booleanSuggestions(args[2]);
					else return list;
				} else return list;
			} else if (args[0].equalsIgnoreCase("ignore")) {
				if (args.length < 3) return ignoreSuggestions(args[1]);
				else if (args[1].equalsIgnoreCase("add")) {
					if (args.length < 4) return addableEntityTypes(args[2]);
					else return list;
				} else if (args[1].equalsIgnoreCase("remove")) {
					if (args.length < 4) return removableEntityTypes(args[2]);
					else return list;
				} else return list;
			} else return list;
		}
		return null;
	}

	private static List<String> mainSuggestions(String prefix) {
		List<String> list = new ArrayList<String>();

		list.add("timer");
		list.add("radius");
		list.add("name");
		list.add("ignore");
		list.add("update");

		return filter(list, prefix);
	}

	private static List<String> timerSuggestions(String prefix) {
		List<String> list = new ArrayList<String>();

		list.add("time");

		return filter(list, prefix);
	}

	private static List<String> nameSuggestions(String prefix) {
		List<String> list = new ArrayList<String>();

		list.add("toggle");
		list.add("visible");

		return filter(list, prefix);
	}

	private static List<String> ignoreSuggestions(String prefix) {
		List<String> list = new ArrayList<String>();

		list.add("add");
		list.add("remove");

		return filter(list, prefix);
	}

	private static List<String> addableEntityTypes(String prefix) {
		List<String> list = new ArrayList<String>();

		for (EntityType type : EntityType.values()) {
			// Only living, non-player types are offered, so entities such as items or arrows never
			// appear as suggestions.
			if (type == EntityType.PLAYER || !type.isAlive()) continue;
			// The addable and removable lists are complements over the same types: this one keeps
			// those not yet in IGNORE, and removableEntityTypes keeps those already in it.
			if (!DataManager.IGNORE.contains(type)) list.add(type.name());
		}

		return filter(list, prefix);
	}

	private static List<String> removableEntityTypes(String prefix) {
		List<String> list = new ArrayList<String>();

		for (EntityType type : EntityType.values()) {
			if (type == EntityType.PLAYER || !type.isAlive()) continue;
			if (DataManager.IGNORE.contains(type)) list.add(type.name());
		}

		return filter(list, prefix);
	}

	private static List<String> booleanSuggestions(String prefix) {
		List<String> list = new ArrayList<String>();

		list.add("true");
		list.add("false");

		return filter(list, prefix);
	}

	// Keeps the options that start with the prefix, ignoring case
	private static List<String> filter(List<String> list, String prefix) {
		// An empty prefix returns the input list itself, unfiltered, so every option is suggested
		// when nothing has been typed yet.
		if (prefix.isEmpty()) return list;
		List<String> matches = new ArrayList<String>();

		for (String option : list) {
			// Both sides are lowercased, so "TR" matches "true" and "zo" matches "ZOMBIE".
			if (option.toLowerCase().startsWith(prefix.toLowerCase())) matches.add(option);
		}

		return matches;
	}
}
