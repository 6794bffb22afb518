/*
 * Lets a player view a container's contents by interacting with it whenever isOpening allows:
 * right-clicking a container block, right-clicking air while looking at a container within range,
 * right-clicking a player or vehicle that holds an inventory, or trying to mount such a vehicle.
 * Each path cancels the original event and shows either a filtered copy from craftInventory or
 * chat lines from sendInventory, chosen by output. When take is set and a special item exists, one
 * item is removed from the main hand after each view. The constructor registers the listener.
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
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.event.entity.EntityMountEvent;

public class ItemRC implements Listener {
	private int range = 0;
	private ItemStack item = null;
	/**
	 * An empty string turns the permission check in isOpening off.
	 */
	private String permission = "";
	private Boolean take = false;
	private boolean stacks = false;
	private List<Material> blackList = new ArrayList<Material>();
	private String output = "gui";
	private Main main;
	
	public ItemRC(Main main, int range, ItemStack item, String permission, Boolean take, boolean stacks, List<Material> blackList, String output) {
		this.main = main;
		main.getServer().getPluginManager().registerEvents(this, main);
		this.range = range;
		this.item = item;
		this.take = take;
		this.permission = permission;
		this.stacks = stacks;
		this.blackList = blackList;
		this.output = output;
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		// Bukkit fires this event once per hand; handling only the main hand keeps the off-hand
		// event from showing the contents a second time and taking a second item.
		if(isOpening(e.getPlayer()) && EquipmentSlot.HAND.equals(e.getHand())) {
			if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				// Only container blocks are intercepted, so clicks on other blocks keep their
				// normal effect.
				if(e.getClickedBlock().getState() instanceof Container) {
					Container c = (Container) e.getClickedBlock().getState();
					if(output.equalsIgnoreCase("gui"))
						e.getPlayer().openInventory(craftInventory(c.getInventory()));
					else
						sendInventory(e.getPlayer(), c.getInventory());
					// isOpening has already matched the main hand against item, so this removes
					// one special item.
					if(take && item != null)
						e.getPlayer().getInventory().getItemInMainHand().setAmount(e.getPlayer().getInventory().getItemInMainHand().getAmount() - 1);
					// Cancelling stops the block's own inventory from opening, so the player sees
					// only the copy.
					e.setCancelled(true);
				}
			} else if(e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
				// Air clicks need a positive range and use the same target-block lookup as the
				// open command.
				if(range > 0) {
					Block b = e.getPlayer().getTargetBlock(null, range);
					if(b != null && !b.getType().equals(Material.AIR)) {
						if(b.getState() instanceof Container) {
							Container c = (Container) b.getState();
							if(output.equalsIgnoreCase("gui"))
								e.getPlayer().openInventory(craftInventory(c.getInventory()));
							else
								sendInventory(e.getPlayer(), c.getInventory());
							if(take && item != null)
								e.getPlayer().getInventory().getItemInMainHand().setAmount(e.getPlayer().getInventory().getItemInMainHand().getAmount() - 1);
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onEnt(PlayerInteractEntityEvent e) {
		// The entity must hold an inventory, must not be tameable (which leaves out tameable
		// animals that carry inventories), and must be a player or a vehicle such as a storage
		// minecart.
		if(e.getRightClicked() instanceof InventoryHolder && !(e.getRightClicked() instanceof Tameable)
				&& (e.getRightClicked().getType().equals(EntityType.PLAYER) || e.getRightClicked() instanceof Vehicle)
				&& e.getHand().equals(EquipmentSlot.HAND)) {
			if(isOpening(e.getPlayer())) {
				InventoryHolder ih = (InventoryHolder) e.getRightClicked();
				// Cancelling first prevents the entity's normal interaction, such as opening a
				// storage minecart's own inventory.
				e.setCancelled(true);
				if(output.equalsIgnoreCase("gui"))
					e.getPlayer().openInventory(craftInventory(ih.getInventory()));
				else
					sendInventory(e.getPlayer(), ih.getInventory());
				if(take && item != null)
					e.getPlayer().getInventory().getItemInMainHand().setAmount(e.getPlayer().getInventory().getItemInMainHand().getAmount() - 1);
			}
		}
	}
	
	@EventHandler
	public void onVehEnt(EntityMountEvent e) {
		// Only players mounting are checked; cancelling the mount keeps the player off the vehicle
		// while its contents are shown.
		if(e.getEntity().getType().equals(EntityType.PLAYER)) {
			Player p = (Player) e.getEntity();
			if(isOpening(p) && e.getMount() instanceof InventoryHolder) {
				InventoryHolder ih = (InventoryHolder) e.getMount();
				e.setCancelled(true);
				if(output.equalsIgnoreCase("gui"))
					p.openInventory(craftInventory(ih.getInventory()));
				else
					sendInventory(p, ih.getInventory());
				if(take && item != null)
					p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
			}
		}
	}
	
	// the "tcontainers" metadata is set when the player turned click viewing off
	private boolean isOpening(Player player) {
		// Returns false if a special item is configured and the main hand differs from it, if a
		// permission is configured and the player lacks it, or if the toggle metadata is present.
		// ItemStack.equals also compares amounts, so the hand must hold exactly as many as item
		// has, which is 1 as Main builds it.
		if((item != null && !player.getInventory().getItemInMainHand().equals(item)) || (!"".equals(permission) && !player.hasPermission(permission))
				|| player.hasMetadata("tcontainers"))
			return false;
		else
			return true;
	}
	
	/**
	 * Same chat listing as CmdMngr.sendInventory: copy, drop blacklisted materials, then one
	 * locale line per filled slot.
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
	 * Same copy-and-filter as CmdMngr.craftInventory, shown as a window instead of chat lines.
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
}
