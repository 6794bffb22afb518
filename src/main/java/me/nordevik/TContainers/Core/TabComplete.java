package me.nordevik.TContainers.Core;

import java.util.ArrayList;
import java.util.List;

import me.nordevik.TContainers.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /tcontainers from the subcommands that the help page lists.
 */
public class TabComplete implements TabCompleter {
	
	public TabComplete(Main main) {
		// Needs tcontainers declared in plugin.yml; otherwise getCommand returns null and this
		// throws.
		main.getCommand("tcontainers").setTabCompleter(this);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		// An empty list, not null, so Bukkit offers no player names in its place.
		List<String> list = new ArrayList<String>();
		if(args.length == 1) {
			for(String s : new String[] {"info", "help", "mode", "item", "open"}) {
				// As on the help page, info is offered only to senders allowed to see it.
				if(s.startsWith(args[0]) && (!s.equals("info") || sender.hasPermission("tcontainers.info")))
					list.add(s);
			}
		}
		return list;
	}
}
