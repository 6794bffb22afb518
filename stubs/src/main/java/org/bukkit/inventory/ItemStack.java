// Stand-in for Spigot's ItemStack.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private String name;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy, which setItemMeta stores. */
	public ItemMeta getItemMeta() {
		// Never null here, even for AIR; Spigot's getItemMeta returns null for air.
		ItemMeta m = new ItemMeta();
		m.setDisplayName(name);
		return m;
	}

	public void setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
	}

	@Override
	public ItemStack clone() {
		ItemStack s = new ItemStack(type, amount);
		s.name = name;
		return s;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && ((ItemStack) o).type == type && ((ItemStack) o).amount == amount
				&& Objects.equals(((ItemStack) o).name, name);
	}

	@Override
	public String toString() {
		return type + " x" + amount;
	}
}
