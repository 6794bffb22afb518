// Stand-in for Spigot's PlayerInventory: slot 0 is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	public PlayerInventory(InventoryHolder holder) {
		super(holder, InventoryType.PLAYER);
	}

	/** The held stack itself; an empty hand gives an AIR stack. */
	public ItemStack getItemInMainHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR, 0) : getItem(0);
	}
}
