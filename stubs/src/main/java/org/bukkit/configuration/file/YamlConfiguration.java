// Stand-in for Spigot's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	protected void load(Reader reader) {
		Object o = new Yaml().load(reader);
		// A non-map top level is ignored here; Spigot throws InvalidConfigurationException.
		if(o instanceof Map)
			root = (Map<Object, Object>) o;
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try(Reader r = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(r);
		} catch(IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		c.load(reader);
		return c;
	}
}
