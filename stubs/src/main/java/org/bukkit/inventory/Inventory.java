// Stand-in for Spigot's Inventory: slots store copies of the stacks put in.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryHolder holder;
	private final InventoryType type;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, InventoryType type) {
		this.holder = holder;
		this.type = type;
		items = new ItemStack[type.getDefaultSize()];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return items.length;
	}

	/** The stored stack itself, or null. */
	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		for(int i = 0; i < items.length; i++)
			setItem(i, i < contents.length ? contents[i] : null);
	}

	/** Puts each stack in the first empty slot, and gives back those that find none. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		// No merging into matching stacks here, unlike Spigot's addItem.
		for(int n = 0; n < stacks.length; n++)
			if(Arrays.asList(items).contains(null))
				setItem(Arrays.asList(items).indexOf(null), stacks[n]);
			else
				left.put(n, stacks[n]);
		return left;
	}
}
