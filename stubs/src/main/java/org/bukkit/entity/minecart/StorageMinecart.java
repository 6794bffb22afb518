// Stand-in for Spigot's StorageMinecart.
package org.bukkit.entity.minecart;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class StorageMinecart extends Entity implements Vehicle, InventoryHolder {
	private final Inventory inventory = new Inventory(this, InventoryType.CHEST);

	public StorageMinecart() {
		super(EntityType.MINECART_CHEST);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
