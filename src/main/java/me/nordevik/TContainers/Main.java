/*
 * Plugin entry point: on enable it makes sure locale.yml and config.yml exist, builds the special
 * item and the blacklist from config, then creates the command executor, tab completer and
 * inventory control, and the click listener when click-enabled is true. The same item and
 * blacklist objects are handed to both CmdMngr and ItemRC. The locale is read from the data folder
 * with the bundled locale.yml as defaults, and getLocale serves it to every message lookup.
 */
package me.nordevik.TContainers;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.nordevik.TContainers.Core.CmdMngr;
import me.nordevik.TContainers.Core.InvControl;
import me.nordevik.TContainers.Core.ItemRC;
import me.nordevik.TContainers.Core.TabComplete;
import me.nordevik.TContainers.Utils.Colors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private File localeFile = new File(getDataFolder(), "locale.yml");
	private FileConfiguration locale;
	/**
	 * Stays null when the special item is disabled or its material name is invalid; null disables
	 * the item check in ItemRC.isOpening.
	 */
	private ItemStack item = null;
	/**
	 * One list instance, filled by craftList and shared with every handler that filters
	 * inventories.
	 */
	private List<Material> blackList = new ArrayList<Material>();

	public void onEnable() {
		saveDefaultLocale();
		saveDefaultConfig();
		// Must run before the handlers below are constructed, since they receive item and
		// blackList.
		craftItem();
		craftList();
		new CmdMngr(this, getConfig().getInt("open-range"), item, getConfig().getBoolean("show-stacks"), blackList, getConfig().getString("output"));
		new TabComplete(this);
		new InvControl(this);
		// Any output value other than gui or chat, compared ignoring case, is replaced by gui and
		// written back to config.yml.
		if(!getConfig().getString("output").equalsIgnoreCase("gui") && !getConfig().getString("output").equalsIgnoreCase("chat")) {
			getConfig().set("output", "gui");
			saveConfig();
		}
		if(getConfig().getBoolean("click-enabled"))
			new ItemRC(this, getConfig().getInt("open-range"), item, getConfig().getString("permission"), getConfig().getBoolean("take-item"),
					getConfig().getBoolean("show-stacks"), blackList, getConfig().getString("output"));
		send("&aPlugin enabled!");
	}
	
	public void onDisable() {
		reloadConfig();
		reloadLocale();
		send("&cPlugin disabled!");
	}
	
	public void send(String s) {
		// translateAlternateColorCodes turns & color codes into Minecraft color codes before the
		// message reaches the console.
		getServer().getConsoleSender().sendMessage("[TContainers] "+ChatColor.translateAlternateColorCodes('&', s));
	}
	
	// locale stuff
	private void saveDefaultLocale() {
		// saveResource with replace false logs a warning if the file already exists, so it is only
		// called when the file is missing.
		if (!localeFile.exists()) {
			saveResource("locale.yml", false);
		}
		reloadLocale();
	}
	
	private void reloadLocale() {
		// loadConfiguration returns an empty configuration when the file is missing or cannot be
		// read.
		locale = YamlConfiguration.loadConfiguration(localeFile);	 
		InputStream defFileStream = getResource("locale.yml"); 
		if (defFileStream != null) {
			// Keys absent from the user's locale.yml fall back to the bundled copy's values.
			locale.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defFileStream, Charsets.UTF_8)));
		}
	}
	
	public FileConfiguration getLocale() {
		return locale;
	}
	// /locale stuff
	
	private void craftItem() {
		if(getConfig().getBoolean("special-item.enabled")) {
			try {
				// Upper-casing lets config use "chest" for CHEST; valueOf throws
				// IllegalArgumentException on unknown names, which leaves item null.
				item = new ItemStack(Material.valueOf(getConfig().getString("special-item.material").toUpperCase()), 1);
			} catch (IllegalArgumentException ex) {
				send("&cWARNING! There is no MC material &f'"+getConfig().getString("special-item.material")+"'&c for the special item.");
				return;
			}
			// An empty name keeps the material's default display name.
			if(!"".equals(getConfig().getString("special-item.name"))) {
				ItemMeta m = item.getItemMeta();
				m.setDisplayName(Colors.clr(getConfig().getString("special-item.name")));
				item.setItemMeta(m);
			}
		}
	}
	
	private void craftList() {
		for(String s : getConfig().getStringList("item-blacklist")) {
			try {
			// Each invalid entry is reported and skipped, while valid entries are still added.
			blackList.add(Material.valueOf(s.toUpperCase()));
			} catch (IllegalArgumentException ex) {
				send("&cWARNING! There is a material &f'"+s+"' &cin your blacklist. There is no MC material with this name.");
			}
		}
	}
	
}
