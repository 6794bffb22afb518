// Stand-in for Spigot's Entity.
package org.bukkit.entity;

/**
 * Spigot's Entity is an interface.
 */
public class Entity {
	private final EntityType type;

	public Entity(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}
}
