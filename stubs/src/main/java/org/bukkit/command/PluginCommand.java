// Stand-in for Spigot's PluginCommand.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private final String name;
	private final List<String> aliases;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, List<String> aliases) {
		this.name = name;
		this.aliases = aliases;
	}

	public boolean matches(String label) {
		return name.equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// Skips Spigot's permission check and its usage message on a false result.
		return executor.onCommand(sender, this, label, args);
	}

	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		return completer.onTabComplete(sender, this, label, args);
	}
}
