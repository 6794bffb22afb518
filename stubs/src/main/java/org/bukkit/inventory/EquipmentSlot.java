// Stand-in for Spigot's EquipmentSlot.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND
}
