// Stand-in for Spigot's Vehicle.
package org.bukkit.entity;

public interface Vehicle {
}
