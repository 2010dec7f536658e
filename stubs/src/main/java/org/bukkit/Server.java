// Bukkit API and server stand-in: loads plugin jars, then reads player commands from standard input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final ConsoleCommandSender console = message -> System.out.println("[Console] " + message);
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Object> permissionDefaults = new HashMap<>();
	private final List<String> ops = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();

	public Server(String... jars) throws Exception {
		Bukkit.server = this;
		for (String jar : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, getClass().getClassLoader());
			Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
			plugin.dataFolder = new File("plugins", (String) description.get("name"));
			((Map<String, ?>) description.getOrDefault("commands", Map.of())).keySet().forEach(name -> commands.put(name, plugin));
			((Map<String, Map<String, ?>>) description.getOrDefault("permissions", Map.of()))
					.forEach((name, permission) -> permissionDefaults.put(name, permission.get("default")));
			plugins.add(plugin);
		}
		plugins.forEach(JavaPlugin::onEnable);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, playerName -> new Player(playerName, permission -> {
			// Unlike Bukkit, a "not op" default denies everyone here instead of granting non-ops.
			Object byDefault = permissionDefaults.getOrDefault(permission, "op");
			return byDefault.equals("op") ? ops.contains(playerName) : byDefault.equals(true);
		}));
	}

	public void handle(String line) throws ReflectiveOperationException {
		String[] parts = line.split(": /", 2);
		if (line.startsWith("op ")) {
			ops.add(line.substring(3));
		} else if (parts.length == 2) {
			Player player = player(parts[0]);
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + parts[1]);
			pluginManager.callEvent(event);
			String[] words = parts[1].split(" ");
			JavaPlugin plugin = commands.get(words[0]);
			// Names match case-sensitively with no aliases, and a command's declared permission
			// and a false return from onCommand are ignored here, unlike Bukkit, which checks that
			// permission and then sends the usage message.
			if (!event.isCancelled() && plugin != null) {
				plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public static void main(String[] jars) throws Exception {
		Server server = new Server(jars);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			server.handle(line);
		}
		server.stop();
	}
}
