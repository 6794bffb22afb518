// Stand-in for Spigot's EntityType.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, MINECART_CHEST
}
