// Stand-in for Spigot's FixedMetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

	/**
	 * Both arguments are dropped; Spigot keeps the value.
	 */
	public FixedMetadataValue(JavaPlugin plugin, Object value) {
	}
}
