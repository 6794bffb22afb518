/*
 * Implements Bukkit's InventoryHolder, but getInventory always returns null instead of a backing
 * inventory.
 */
package me.nordevik.TContainers.Utils;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Holder implements InventoryHolder
{
    @Override
    public Inventory getInventory()
    {
        return null;
    }
}
