/*
 * Runs the Helpy plugin from target/classes in the stub Server and checks the lines printed to
 * standard output: console messages on start and stop, the /help pages, the /helpy list, and who
 * gets the permission message. Each test first removes the plugin folder so enabling writes
 * config.yml afresh, and redirects output before building the server because enabling already
 * prints; send clears the buffer so each assertion sees one command's output.
 */
package me.welmevik;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HelpyTest {
	static final String TITLE = "[alice] §3----==== §1Help §3====----\n[alice] \n";
	static final String DENIED = "[bob] §cYou dont have permission to execute this command.\n";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final File config = new File("plugins/Helpy/config.yml");
	Server server;

	@BeforeEach
	void start() throws Exception {
		config.delete();
		// This only succeeds once the folder is empty, which is why the file is deleted first.
		config.getParentFile().delete();
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server("target/classes");
	}

	String send(String line) throws Exception {
		out.reset();
		server.handle(line);
		return out.toString(UTF_8);
	}

	@Test
	void enableAndDisableTellTheConsole() {
		assertEquals("[Console] §1[Helpy] §fRunning version 1.0.0!\n[Console] §1[Helpy] §fThank you for using Helpy!\n", out.toString(UTF_8));
		assertTrue(config.exists());
		out.reset();
		server.stop();
		assertEquals("[Console] §1[Helpy] §fDisabling Helpy...\n", out.toString(UTF_8));
	}

	@Test
	void helpShowsTheTitleAndASection() throws Exception {
		assertTrue(send("alice: /help").startsWith(TITLE + "[alice] §9/spawn"));
		assertTrue(send("alice: /help 2").startsWith(TITLE + "[alice] §9/suicide"));
		// A page number with no section prints the title alone.
		assertEquals(TITLE, send("alice: /help 9"));
	}

	@Test
	void helpNeedsPermissionAndConfig() throws Exception {
		// An explicit false overrides any default declared for helpy.help.
		server.player("bob").addAttachment(null).setPermission("helpy.help", false);
		assertEquals(DENIED, send("bob: /help"));
		config.delete();
		assertEquals("", send("bob: /help"));
		assertEquals("[Console] §1[Helpy] §fCouldn't find config.yml.\n", send("alice: /help"));
	}

	@Test
	void helpyIsForOpsAndDeniesTheBuiltInHelp() throws Exception {
		send("op alice");
		assertEquals("[alice] §1[Helpy] §fCommands:\n[alice] §6/helpy §f- Opens this.\n[alice] §6/help §f- Shows you your help page.\n", send("alice: /helpy"));
		assertEquals(DENIED, send("bob: /helpy"));
		Player alice = server.player("alice");
		// An op gets both only if Helpy declares these permissions with a default other than op,
		// or sets them false.
		assertFalse(alice.hasPermission("bukkit.command.help") || alice.hasPermission("minecraft.command.help"));
	}
}
