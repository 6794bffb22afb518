// Stand-in for Spigot's Event, with the flag of its Cancellable events.
package org.bukkit.event;

public class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
