// Stand-in for Spigot's Container.
package org.bukkit.block;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Container extends BlockState implements InventoryHolder {
	private final Inventory inventory = new Inventory(this, InventoryType.CHEST);

	@Override
	public Inventory getInventory() {
		return inventory;
	}
}
