/*
 * Handles the /tcontainers command: with no arguments it shows info or help depending on
 * permission, and with one argument it dispatches to item, mode, open, info or help. The
 * constructor receives the settings (range, special item, stack display, blacklist, output mode)
 * once and registers this object as the command's executor. The open subcommand finds the block
 * the player looks at and, if it holds a container, either opens a filtered copy built by
 * craftInventory or lists the contents in chat through sendInventory. Every message text except
 * the help and info lines comes from the plugin's locale configuration and passes through
 * Colors.clr.
 */
package me.nordevik.TContainers.Core;

import java.util.ArrayList;
import java.util.List;

import me.nordevik.TContainers.Main;
import me.nordevik.TContainers.Utils.Colors;
import me.nordevik.TContainers.Utils.Holder;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class CmdMngr implements CommandExecutor {
	private Main main;
	private ItemStack item = null;
	private int range = 0;
	private boolean stacks = false;
	/**
	 * Materials whose slots are cleared from any displayed copy; an empty list skips filtering
	 * entirely.
	 */
	private List<Material> blackList = new ArrayList<Material>();
	/**
	 * Compared ignoring case: "gui" opens an inventory window, any other value sends chat lines
	 * instead.
	 */
	private String output = "gui";
	
	public CmdMngr(Main main, int range, ItemStack item, boolean stacks, List<Material> blackList, String output) {
		this.main = main;
		this.range = range;
		this.item = item;
		this.stacks = stacks;
		this.blackList = blackList;
		this.output = output;
		// Registering here means constructing the object is all that is needed to make it handle
		// the command; the command must be declared in the plugin description for getCommand to
		// find it.
		main.getCommand("tcontainers").setExecutor(this);
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Senders with the info permission get the info page; everyone else falls back to the help
		// page.
		if(args.length == 0) {
			if(sender.hasPermission("tcontainers.info"))
				info(sender);
			else
				help(sender);
		} else if(args.length == 1) {
			switch(args[0]) {
			case "item":
				if(sender instanceof Player) {
					if(sender.hasPermission("tcontainers.item")) {
						// The item is null when no special item is configured, in which case
						// nothing is added, though the received message is still sent.
						if(item != null)
							((Player) sender).getInventory().addItem(item);
						sender.sendMessage(Colors.clr(main.getLocale().getString("received")));
					} else
						sender.sendMessage(Colors.clr(main.getLocale().getString("no-perm")));
				} else
					sender.sendMessage(Colors.clr(main.getLocale().getString("no-console")));
				break;
			case "mode":
				if(sender instanceof Player) {
					if(sender.hasPermission("tcontainers.mode")) {
						Player p = (Player) sender;
						// Presence of the metadata means click viewing is off, so adding or
						// removing it flips the mode.
						if(p.hasMetadata("tcontainers"))
							p.removeMetadata("tcontainers", main);
						else
							p.setMetadata("tcontainers", new FixedMetadataValue(main, true));
						// %state% is the negation of the new metadata presence: after the first
						// toggle the metadata exists, so it reports false, and a second toggle
						// reports true.
						sender.sendMessage(Colors.clr(main.getLocale().getString("toggled").replaceAll("%state%", String.valueOf(!p.hasMetadata("tcontainers")))));
					} else
						sender.sendMessage(Colors.clr(main.getLocale().getString("no-perm")));
				} else
					sender.sendMessage(Colors.clr(main.getLocale().getString("no-console")));
				break;
			case "open":
				if(sender instanceof Player) {
					if(sender.hasPermission("tcontainers.open")) {
						// With a range of 0 or less the open subcommand does nothing and sends no
						// message.
						if(range > 0) {
							Player p = (Player) sender;
							// A null transparent set makes only air see-through; the search stops
							// after range blocks and returns the last block reached, which is air
							// when nothing solid is in range.
							Block b = p.getTargetBlock(null, range);
							if(b != null && !b.getType().equals(Material.AIR)) {
								// A solid block that is not a container gets no reply; only an air
								// result produces the no-container message.
								if(b.getState() instanceof Container) {
									Container c = (Container) b.getState();
									if(output.equalsIgnoreCase("gui"))
										p.openInventory(craftInventory(c.getInventory()));
									else
										sendInventory(p, c.getInventory());
								}
							} else
								sender.sendMessage(Colors.clr(main.getLocale().getString("no-container")));
						}
					} else
						sender.sendMessage(Colors.clr(main.getLocale().getString("no-perm")));
				} else
					sender.sendMessage(Colors.clr(main.getLocale().getString("no-console")));
				break;
			case "info":
				if(sender.hasPermission("tcontainers.info"))
					info(sender);
				else
					sender.sendMessage(Colors.clr(main.getLocale().getString("no-perm")));
				break;
			case "help":
				help(sender);
				break;
			default:
				sender.sendMessage(Colors.clr(main.getLocale().getString("args")));
				break;
			}
		} else
			sender.sendMessage(Colors.clr(main.getLocale().getString("args")));
		// Returning true in every branch keeps Bukkit from printing the command's usage text.
		return true;
	}
	
	/**
	 * Builds a new inventory of the same type, copies the source contents into it, then, when
	 * stacks is off, sets each filled slot's amount to 1 so only item types show, and finally
	 * empties slots whose material is blacklisted.
	 */
	private Inventory craftInventory(Inventory inv) {
		Inventory toShow =  main.getServer().createInventory(new Holder(), inv.getType());
		toShow.setContents(inv.getContents());
		if(!stacks) {
			for(int i = 0; i < toShow.getSize(); i++) {
				if(toShow.getItem(i) != null)
					toShow.getItem(i).setAmount(1);
			}
		}
		if(blackList.size() > 0) {
			for(int i = 0; i < toShow.getSize(); i++) {
				if(toShow.getItem(i) != null)
					if(blackList.contains(toShow.getItem(i).getType()))
						toShow.setItem(i, null);
			}
		}
		return toShow;
	}
	
	/**
	 * Copies and blacklist-filters the inventory like craftInventory, then sends one chat line per
	 * filled slot. With stacks off the non-stacked-output text gets only %type%; otherwise
	 * stacked-output also gets %amount%. A slot of 16 OAK_LOG in stacks mode yields %amount% 16
	 * and %type% oak_log.
	 */
	private void sendInventory(Player p, Inventory inv) {
		Inventory toShow =  main.getServer().createInventory(new Holder(), inv.getType());
		toShow.setContents(inv.getContents());
		if(blackList.size() > 0) {
			for(int i = 0; i < toShow.getSize(); i++) {
				if(toShow.getItem(i) != null)
					if(blackList.contains(toShow.getItem(i).getType()))
						toShow.setItem(i, null);
			}
		}
		if(!stacks) {
			for(int i = 0; i < toShow.getSize(); i++) {
				if(toShow.getItem(i) != null) {
					// replaceAll takes a regular expression, but %type% and %amount% contain no
					// special characters, so they match literally.
					p.sendMessage(Colors.clr(main.getLocale().getString("non-stacked-output")
							.replaceAll("%type%", toShow.getItem(i).getType().toString().toLowerCase())));
				}
			}
		} else {
			for(int i = 0; i < toShow.getSize(); i++) {
				if(toShow.getItem(i) != null) {
					p.sendMessage(Colors.clr(main.getLocale().getString("stacked-output")
							.replaceAll("%amount%", String.valueOf(toShow.getItem(i).getAmount()))
							.replaceAll("%type%", toShow.getItem(i).getType().toString().toLowerCase())));
				}
			}
		}
	}
	
	/**
	 * The info line is listed only for senders holding the same permission onCommand checks before
	 * showing info.
	 */
	private void help(CommandSender sender) {
		sender.sendMessage(Colors.clr("&bTContainers &fhelp page:"));
		if(sender.hasPermission("tcontainers.info"))
			sender.sendMessage(Colors.clr("&d/tcontainers info &f- plugin info"));
		sender.sendMessage(Colors.clr("&d/tcontainers help &f- opens this page"));
		sender.sendMessage(Colors.clr("&d/tcontainers mode &f- toggle click view mode"));
		sender.sendMessage(Colors.clr("&d/tcontainers item &f- get one special item"));
		sender.sendMessage(Colors.clr("&d/tcontainers open &f- open container you look at"));
		sender.sendMessage(Colors.clr("&fAliases: &d/tc&f, &d/tcont&f, &d/containers&f, &d/cont"));
	}
	
	private void info(CommandSender sender) {
		sender.sendMessage(Colors.clr("&bTContainers &fby &dexampledev"));
		// The version comes from the plugin description file.
		sender.sendMessage(Colors.clr("&fVersion: &d"+main.getDescription().getVersion()));
		sender.sendMessage(Colors.clr("&fType &d/tcontainers help &ffor help"));
		sender.sendMessage(Colors.clr("&fAliases: &d/tc&f, &d/tcont&f, &d/containers&f, &d/cont"));
	}

}
