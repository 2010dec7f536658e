// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE, WHITE;

	public String toString() {
		return this == DARK_BLUE ? "§1" : "§f";
	}
}
