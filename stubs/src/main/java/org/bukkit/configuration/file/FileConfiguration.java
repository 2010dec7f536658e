// Bukkit API stand-in, kept as YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<>();

	public static FileConfiguration loadConfiguration(File file) {
		FileConfiguration config = new YamlConfiguration();
		try {
			config.root.putAll(new Yaml().load(Files.readString(file.toPath())));
		} catch (Exception e) {
			// A missing, empty or unreadable file gives an empty configuration.
		}
		return config;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<>());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		// Keeps every element, where Bukkit keeps only strings and primitive wrappers.
		return get(path) instanceof List<?> items ? items.stream().map(String::valueOf).toList() : List.of();
	}

	public void save(File file) throws IOException {
		// Bukkit first creates missing parent folders; this throws if they are absent.
		Files.writeString(file.toPath(), new Yaml().dump(root));
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}
}
