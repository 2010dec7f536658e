/*
 * Bukkit plugin that serves configurable help pages to players. On enable it creates the data
 * folder and, if config.yml is absent, writes defaults: a title, a default section key, a
 * permission-denied message and two numbered help sections. Command handling rereads config.yml on
 * every /help or /helpy, so edits to the file apply at once. /help joins its arguments into a
 * section key and sends the title lines, then that section's lines; /helpy lists the plugin's
 * commands. Senders that are not players get no output.
 */
package me.welmevik;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class Helpy extends JavaPlugin {
	/**
	 * Holds the node "helpy.help", the same string the /help branch checks by name.
	 */
	public Permission helpPermission = new Permission("helpy.help");
	public void onEnable() {
		Server server = this.getServer();
		ConsoleCommandSender console = server.getConsoleSender();
		console.sendMessage(ChatColor.DARK_BLUE + "[Helpy] " + ChatColor.WHITE + "Running version 1.0.0!");
		console.sendMessage(ChatColor.DARK_BLUE + "[Helpy] " + ChatColor.WHITE + "Thank you for using Helpy!");
		
		if (!this.getDataFolder().exists()){
			this.getDataFolder().mkdirs();
		}
		    // An existing config.yml is left untouched, so defaults are written only when the file
		    // is missing.
		    File pconfig = new File(getDataFolder() + File.separator + "config.yml");
		    if(!pconfig.exists()){
		    	try {
		    		pconfig.createNewFile();
		    		FileConfiguration fc = YamlConfiguration.loadConfiguration(pconfig);
		    		fc.set("show-help-title", true);
		    		// The trailing empty string sends a blank line after the title.
		    		List<String> defaulthelptitle = Arrays.asList("§3----==== §1Help §3====----","");
		    		fc.set("help-title", defaulthelptitle);
		    		// The value is a key under help-sections, used when /help has no arguments;
		    		// "1" points at help-sections.1.
		    		fc.set("default-help", "1");
		    		fc.set("insufficient-permission-message", "§cYou dont have permission to execute this command.");
		    		fc.createSection("help-sections");
		    		List<String> defaulthelp1 = Arrays.asList("§9/spawn §3- Teleports you to spawn","§9/warps §3- Shows you all the warps available","");
		    		fc.set("help-sections.1",defaulthelp1);
		    		List<String> defaulthelp2 = Arrays.asList("§9/suicide §3- Kills your character","§9/kits §3- Shows you all the kits available","");
		    		fc.set("help-sections.2",defaulthelp2);
		    		// If creating or saving throws IOException, it is caught with no message and
		    		// enabling continues.
		    		fc.save(pconfig);
		    	} catch (IOException e) {
		    	}
		    }	
	}
	
	public void onDisable() {
		Server server = this.getServer();
		ConsoleCommandSender console = server.getConsoleSender();
		console.sendMessage(ChatColor.DARK_BLUE + "[Helpy] " + ChatColor.WHITE + "Disabling Helpy...");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Each command adds an attachment owned by this plugin that sets the built-in help
			// permissions to false for this player.
			PermissionAttachment attach = player.addAttachment(this);
			attach.setPermission("bukkit.command.help",false);
			attach.setPermission("minecraft.command.help",false);
			if(cmd.getName().equalsIgnoreCase("help")) {
				if (player.hasPermission("helpy.help")) {
					File pconfig = new File(getDataFolder() + File.separator + "config.yml");
				    if(pconfig.exists()){
				    	FileConfiguration fc = YamlConfiguration.loadConfiguration(pconfig);
				    	String section = "";
				    	// Arguments are joined with no separator, so "/help 1 2" looks up
				    	// help-sections.12 and "/help 2" looks up help-sections.2.
				    	for (String r : args){
				    		section += r;
				    	}
				    	if (section == "") {
				    		String dh = fc.getString("default-help");
				    		List<String> ht = fc.getStringList("help-title");
				    		List<String> dh1 = fc.getStringList("help-sections." + dh);
				    		List<String> blank = Arrays.asList("");
				    		// A missing section yields an empty list, and one holding only a blank
				    		// line counts as empty too; either way the player gets a usage line
				    		// instead of the title.
				    		if (dh1.isEmpty() || dh1.equals(blank)) {
				    			player.sendMessage("§4Usage: /help <section>");
				    		}
				    		else {
				    			for (String s : ht){
				    				player.sendMessage(s);
				    			}
				    			for (String t : dh1 ){
				    				player.sendMessage(t);
				    			}
				    		}
				    	}
				    	else {
				    		// Unlike the default path, an unknown section still sends the title,
				    		// followed by nothing from the empty list.
				    		List<String> sh = fc.getStringList("help-sections." + section);
				    		List<String> ht = fc.getStringList("help-title");
				    		for (String s : ht){
			    				player.sendMessage(s);
			    			}
			    			for (String t : sh ){
			    				player.sendMessage(t);
			    			}
				    	}
					}
				    else {
				    	// The missing-file notice goes to the console, not to the player.
				    	ConsoleCommandSender console = getServer().getConsoleSender();
				    	console.sendMessage(ChatColor.DARK_BLUE + "[Helpy] " + ChatColor.WHITE + "Couldn't find config.yml.");
				    }	
				}
				else {
					File pconfig = new File(getDataFolder() + File.separator + "config.yml");
				    // Without config.yml, a player lacking permission gets no message.
				    if(pconfig.exists()){
				    	FileConfiguration fc = YamlConfiguration.loadConfiguration(pconfig);
				    	String ipm = fc.getString("insufficient-permission-message");
				    	player.sendMessage(ipm);
				    }	
				}
			}
			if(cmd.getName().equalsIgnoreCase("helpy")) {
				if (player.hasPermission("helpy.helpy")) {
					player.sendMessage("§1[Helpy] §fCommands:");
					player.sendMessage("§6/helpy §f- Opens this.");
					player.sendMessage("§6/help §f- Shows you your help page.");
				}
				else {
					File pconfig = new File(getDataFolder() + File.separator + "config.yml");
				    if(pconfig.exists()){
				    	FileConfiguration fc = YamlConfiguration.loadConfiguration(pconfig);
				    	String ipm = fc.getString("insufficient-permission-message");
				    	player.sendMessage(ipm);
				    }	
				}
			}
		}
		// Returning true for every sender and command keeps Bukkit from printing the command's
		// usage text.
		return true;
	}
}
