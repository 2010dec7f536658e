/*
 * Answers the plugin list command with a list of names read from config.yml instead of the real
 * plugins. onEnable writes a default four-entry list only when the file is missing. The handler
 * rereads the file on every matching command, so edits apply without a restart.
 */
package me.welmevik;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginSpoof extends JavaPlugin implements Listener
{
	public void onEnable()
	{
		if(!getDataFolder().exists())
    	{
    		getDataFolder().mkdirs();
    	}
    		// An existing config.yml is kept as is; a failed create or save is ignored, and the
    		// plugin still enables.
    		File pconfig = new File(getDataFolder() + File.separator + "config.yml");
			if(!pconfig.exists())
			{
				try
				{
					pconfig.createNewFile();
					FileConfiguration fc = YamlConfiguration.loadConfiguration(pconfig);
					List<String> fakeplugins = Arrays.asList("None", "of", "your", "business");
					fc.set("fake-plugins", fakeplugins);
					fc.save(pconfig);
				}
				catch(IOException ioe) {}
			}
		
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {}
	
	@EventHandler
	public void onPreCommand(PlayerCommandPreprocessEvent event)
	{
		// The plugin list command (/pl, /plugins) is cancelled, and there is no reply if config.yml is absent.
		if(event.getMessage().split(" ")[0].matches("/(bukkit:)?pl(ugins)?"))
		{
			event.setCancelled(true);
			File pconfig = new File(getDataFolder() + File.separator + "config.yml");
			if(pconfig.exists())
			{
				FileConfiguration fc = YamlConfiguration.loadConfiguration(pconfig);
				List<String> fakeplugins = fc.getStringList("fake-plugins");
				int NoOfFakePlugins = 0;
				String message = "";
				for(String r : fakeplugins)
				{
					// Each name is green, followed by a white comma and space.
					message = message + "§a" + r + "§f, ";
					NoOfFakePlugins = NoOfFakePlugins + 1;
				}
				message = "§fPlugins (" + NoOfFakePlugins + "): " + message;
				// Drop the trailing separator.
				message = message.substring(0, message.length() - 2);
				event.getPlayer().sendMessage(message);
			}
		}
	}
}
