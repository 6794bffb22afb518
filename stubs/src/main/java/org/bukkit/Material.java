// Stand-in for Spigot's Material: the materials that are named here.
package org.bukkit;

/**
 * Only these five exist here; Spigot's Material has every item.
 */
public enum Material {
	AIR, CHEST, STONE, DIAMOND, BLAZE_ROD
}
