// Stand-in for Spigot's BlockState.
package org.bukkit.block;

public class BlockState {
}
