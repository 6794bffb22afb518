// Stand-in for Spigot's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final Server server = Server.loading;
	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));
	private final File dataFolder = new File(server.getPluginsFolder(), description.getString("name"));
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();
	private FileConfiguration config;

	public JavaPlugin() {
		// A plugin.yml with no commands section fails here with a NullPointerException; Spigot
		// accepts it.
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet())
			commands.add(new PluginCommand(name.toString(), description.getStringList("commands." + name + ".aliases")));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	/** The command with this name or alias in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		for(PluginCommand c : commands)
			if(c.matches(name))
				return c;
		return null;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** Copies a file out of the jar, unless it is there and replace is false. */
	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		if(out.exists() && !replace)
			return;
		dataFolder.mkdirs();
		// A resource missing from the jar fails with a NullPointerException here, where Spigot
		// throws IllegalArgumentException.
		try(InputStream in = getResource(name)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public FileConfiguration getConfig() {
		if(config == null)
			reloadConfig();
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch(IOException e) {
			// Spigot logs a failed save instead of throwing.
			throw new IllegalStateException(e);
		}
	}

	/** The jar's config.yml gives the defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream in = getResource("config.yml");
		if(in != null)
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)));
	}
}
