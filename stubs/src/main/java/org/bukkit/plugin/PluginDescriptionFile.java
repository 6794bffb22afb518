// Stand-in for Spigot's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile extends YamlConfiguration {

	public PluginDescriptionFile(InputStream in) {
		// No required-field checks, unlike Spigot's constructor.
		load(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	public String getVersion() {
		return getString("version");
	}
}
