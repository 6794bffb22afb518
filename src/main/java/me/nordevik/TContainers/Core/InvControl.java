package me.nordevik.TContainers.Core;

import me.nordevik.TContainers.Main;
import me.nordevik.TContainers.Utils.Holder;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * Keeps viewer copies read-only: clicks and drags in an inventory held by a Holder are cancelled.
 */
public class InvControl implements Listener {
	
	public InvControl(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// getInventory is the view's top inventory, so while a copy is open even clicks in the
		// viewer's own slots are cancelled.
		if(e.getInventory().getHolder() instanceof Holder)
			e.setCancelled(true);
	}
	
	@EventHandler
	public void onDrag(InventoryDragEvent e) {
		if(e.getInventory().getHolder() instanceof Holder)
			e.setCancelled(true);
	}
}
