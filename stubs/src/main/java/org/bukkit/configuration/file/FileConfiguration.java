// Stand-in for Spigot's FileConfiguration: values by dotted path, and defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected Map<Object, Object> root = new LinkedHashMap<Object, Object>();
	private FileConfiguration defaults;

	public Object get(String path) {
		Object o = root;
		for(String k : path.split("\\."))
			o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
		return o == null && defaults != null ? defaults.get(path) : o;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<String>) o : new ArrayList<String>();
	}

	public void set(String key, Object value) {
		// Stores the whole key at top level; Spigot's set splits a dotted path into sections.
		root.put(key, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		try(Writer w = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(root, w);
		}
	}
}
