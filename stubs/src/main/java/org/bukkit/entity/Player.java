// Stand-in for Spigot's Player: keeps what it is sent, prints it uncoloured, and what it opens.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends Entity implements CommandSender, InventoryHolder {
	public final List<String> messages = new ArrayList<String>();
	public final Set<String> permissions = new HashSet<String>();
	/** The block looked at, and how far away it is. */
	public Block target = new Block(Material.AIR);
	public int distance;
	public Inventory open;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final Set<String> metadata = new HashSet<String>();

	public Player() {
		super(EntityType.PLAYER);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public Block getTargetBlock(Set<Material> transparent, int range) {
		// Ignores transparent and traces nothing; Spigot's walks the line of sight.
		return distance <= range ? target : new Block(Material.AIR);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		String s = "Opened " + inventory.getType() + ":";
		for(int i = 0; i < inventory.getSize(); i++)
			if(inventory.getItem(i) != null)
				s += " [" + i + "] " + inventory.getItem(i);
		System.out.println(s);
	}

	public boolean hasMetadata(String key) {
		return metadata.contains(key);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		// The value is dropped and removeMetadata ignores the plugin; Spigot keeps values per
		// plugin.
		metadata.add(key);
	}

	public void removeMetadata(String key, JavaPlugin plugin) {
		metadata.remove(key);
	}
}
