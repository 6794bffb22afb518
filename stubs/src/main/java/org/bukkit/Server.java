// Stand-in for a Spigot server: loads one plugin, runs its commands and fires events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.event.entity.EntityMountEvent;

/** Also the console sender, which holds every permission. */
public class Server implements CommandSender {
	/** The server whose plugin is being built, for JavaPlugin's constructor. */
	public static Server loading;
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		// The console sender here is the server object itself; Spigot returns a separate
		// ConsoleCommandSender.
		return this;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00A7.", ""));
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	public Inventory createInventory(InventoryHolder holder, InventoryType type) {
		return new Inventory(holder, type);
	}

	/** Builds and enables the main class of the loader's plugin.yml. */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		loading = this;
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getString("main");
		plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	/** Runs a command line such as "tc open", without the slash. */
	public void dispatch(CommandSender sender, String line) {
		String[] w = line.trim().split(" +");
		PluginCommand c = plugin.getCommand(w[0]);
		if(c != null)
			c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	public List<String> tabComplete(CommandSender sender, String line) {
		String[] w = line.split(" ", -1);
		PluginCommand c = plugin.getCommand(w[0]);
		return c == null ? new ArrayList<String>() : c.tabComplete(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	/**
	 * Gives back whether the event ended cancelled; Spigot's PluginManager.callEvent returns
	 * nothing.
	 */
	public boolean callEvent(Event event) throws ReflectiveOperationException {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	public void disable() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		URL[] jar = {new File(args[0]).toURI().toURL()};
		JavaPlugin plugin = server.load(new URLClassLoader(jar, Server.class.getClassLoader()));
		Player player = new Player();
		player.permissions.addAll(((Map<String, ?>) plugin.getDescription().get("permissions")).keySet());
		Block chest = new Block(Material.CHEST);
		player.target = chest;
		player.distance = 3;
		StorageMinecart cart = new StorageMinecart();
		for(int i = 1; i < args.length; i++) {
			String[] s = args[i].split(":");
			ItemStack stack = new ItemStack(Material.valueOf(s[0]), Integer.parseInt(s[1]));
			((Container) chest.getState()).getInventory().setItem(i - 1, stack);
			cart.getInventory().setItem(i - 1, stack);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			System.out.println("> " + line);
			Event e = null;
			if(line.startsWith("/"))
				server.dispatch(player, line.substring(1));
			else if(line.startsWith("tab /"))
				System.out.println(server.tabComplete(player, line.substring(5)));
			else if(line.equals("click"))
				e = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, chest, EquipmentSlot.HAND);
			else if(line.equals("click minecart"))
				e = new PlayerInteractEntityEvent(player, cart, EquipmentSlot.HAND);
			else if(line.equals("mount minecart"))
				e = new EntityMountEvent(player, cart);
			else if(line.startsWith("take "))
				e = new InventoryClickEvent(player.open == null ? player.getInventory() : player.open);
			if(e != null)
				System.out.println("cancelled: " + server.callEvent(e));
			// A click that is not cancelled takes the stack out of its slot.
			if(e instanceof InventoryClickEvent && !e.isCancelled())
				((InventoryClickEvent) e).getInventory().setItem(Integer.parseInt(line.substring(5)), null);
		}
		server.disable();
	}
}
