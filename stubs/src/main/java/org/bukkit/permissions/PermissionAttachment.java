// Bukkit API stand-in.
package org.bukkit.permissions;

import java.util.Map;

public class PermissionAttachment {
	private final Map<String, Boolean> permissions;

	public PermissionAttachment(Map<String, Boolean> permissions) {
		this.permissions = permissions;
	}

	public void setPermission(String name, boolean value) {
		// Stores the name unchanged, unlike Bukkit, which lowercases it and then recalculates the
		// holder's permissions.
		permissions.put(name, value);
	}
}
