/*
 * Loads Helpy and then PluginSpoof into one stub Server and checks three things: /pl and /plugins
 * print the fake list written to config.yml on first start, an edited list is used on the next
 * command, and a missing config gives no output. It also checks that other commands such as /help
 * still reach Helpy.
 */
package me.welmevik;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PluginSpoofTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final File config = new File("plugins/PluginSpoof/config.yml");
	Server server;

	@BeforeEach
	void start() throws Exception {
		config.delete();
		config.getParentFile().delete();
		System.setOut(new PrintStream(out, true, UTF_8));
		// Helpy's classes come from the sibling module, so that module must be built first; the
		// argument order sets the load and enable order.
		server = new Server("../001_welmevik/target/classes", "target/classes");
	}

	String send(String line) throws Exception {
		out.reset();
		server.handle(line);
		return out.toString(UTF_8);
	}

	@Test
	void pluginCommandsGetTheListWrittenOnFirstStart() throws Exception {
		String list = "[bob] §fPlugins (4): §aNone§f, §aof§f, §ayour§f, §abusiness§f\n";
		assertEquals(list, send("bob: /pl"));
		Files.writeString(config.toPath(), "fake-plugins: []");
		assertEquals("[bob] §fPlugins (0)\n", send("bob: /plugins"));
		config.delete();
		assertEquals("", send("bob: /plugins"));
	}

	@Test
	void otherCommandsPassOn() throws Exception {
		assertTrue(send("bob: /help plugins").startsWith("[bob] §3----==== §1Help"));
	}
}
