// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachment;

public class Player implements CommandSender {
	private final String name;
	private final Predicate<String> byDefault;
	private final Map<String, Boolean> permissions = new HashMap<>();

	public Player(String name, Predicate<String> byDefault) {
		this.name = name;
		this.byDefault = byDefault;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.getOrDefault(permission, byDefault.test(permission));
	}

	/**
	 * The plugin argument is ignored, so null works here, while Bukkit rejects a null plugin.
	 */
	public PermissionAttachment addAttachment(Object plugin) {
		return new PermissionAttachment(permissions);
	}
}
