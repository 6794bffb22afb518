// Stand-in for Spigot's Block: a chest has its own inventory.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;
	private final BlockState state;

	public Block(Material type) {
		this.type = type;
		state = type == Material.CHEST ? new Container() : new BlockState();
	}

	public Material getType() {
		return type;
	}

	/**
	 * The same state each call; Spigot returns a new snapshot.
	 */
	public BlockState getState() {
		return state;
	}
}
