// Stand-in for Spigot's Tameable.
package org.bukkit.entity;

public interface Tameable {
}
