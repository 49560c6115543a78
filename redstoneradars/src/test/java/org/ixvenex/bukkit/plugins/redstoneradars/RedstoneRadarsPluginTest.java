/*
 * Tests radars: a tower of three base blocks under a redstone block, with a gold block and a
 * repeater to the east. A redstone change at the lever beside the tower should turn the repeater
 * on and then off. The tests also cover the per-location activation log, worlds that do not track,
 * and the version, enable, disable and find subcommands. Each test loads the plug-in on a new
 * server and keeps the instance so it can read the log directly.
 */
package org.ixvenex.bukkit.plugins.redstoneradars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.junit.Before;
import org.junit.Test;

public class RedstoneRadarsPluginTest {
	private Server server;
	private World world;
	private RedstoneRadarsPlugin plugin;

	@Before
	public void setUp() throws Exception {
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		// The cast gives access to getActivationLog(), which the assertions read without going
		// through commands.
		plugin = (RedstoneRadarsPlugin) server.loadPlugin(new File("target/classes"));
	}

	/** A tower of three base blocks at x=0, topped with redstone when topped is true, with gold at +1 and an off repeater at +2 east. */
	private Block buildRadar(World w, boolean topped) {
		// Fills y 64 to 66 at x=0. The top block goes at y=67, the lever at x=-1, and the gold
		// block and repeater at x=1 and x=2, all on y=64, z=0.
		for (int y = 64; y < 67; y++) {
			w.getBlockAt(0, y, 0).setType(Material.OBSIDIAN);
		}
		w.getBlockAt(0, 67, 0).setType(topped ? Material.REDSTONE_BLOCK : Material.STONE);
		w.getBlockAt(1, 64, 0).setType(Material.GOLD_BLOCK);
		w.getBlockAt(2, 64, 0).setType(Material.DIODE_BLOCK_OFF);
		Block lever = w.getBlockAt(-1, 64, 0);
		lever.setType(Material.LEVER);
		return lever;
	}

	private void pull(Block lever) {
		// A redstone current change from 0 to 15 at the lever, as when it is switched on.
		server.getPluginManager().callEvent(new BlockRedstoneEvent(lever, 0, 15));
	}

	private String last(CraftPlayer player) {
		List<String> messages = player.getMessages();
		// Returns the newest chat line and throws if the player has received none.
		return messages.get(messages.size() - 1);
	}

	@Test
	public void radarSwitchesRepeaterOnThenOff() {
		Block lever = buildRadar(world, true);
		// A player is added 100 blocks east before the lever is pulled.
		server.addPlayer("Alex", new Location(world, 100, 64, 0));
		pull(lever);
		assertEquals(Material.DIODE_BLOCK_ON, world.getBlockAt(2, 64, 0).getType());
		// The repeater is still on after 9 ticks and off after the 10th, so it stays lit for
		// exactly 10 ticks after the pull.
		server.tick(9);
		assertEquals(Material.DIODE_BLOCK_ON, world.getBlockAt(2, 64, 0).getType());
		server.tick(1);
		assertEquals(Material.DIODE_BLOCK_OFF, world.getBlockAt(2, 64, 0).getType());
	}

	@Test
	public void noRadarWithoutRedstoneTopOrInDisabledWorld() {
		// With stone instead of a redstone block on top, pulling the lever leaves the repeater
		// off.
		Block lever = buildRadar(world, false);
		server.addPlayer("Alex", new Location(world, 100, 64, 0));
		pull(lever);
		assertEquals(Material.DIODE_BLOCK_OFF, world.getBlockAt(2, 64, 0).getType());
		// This world is added after the plug-in has loaded, and a full radar in it does not fire.
		World other = server.addWorld("other");
		Block otherLever = buildRadar(other, true);
		server.addPlayer("Bob", new Location(other, 100, 64, 0));
		pull(otherLever);
		assertEquals(Material.DIODE_BLOCK_OFF, other.getBlockAt(2, 64, 0).getType());
		// The log is not empty, and its first key is a location in the first world, not in other.
		assertTrue(plugin.getActivationLog().keySet().iterator().next().getWorld() == world);
	}

	@Test
	public void subcommands() {
		CraftPlayer player = server.addPlayer("Alex", new Location(world, 5, 64, 0));
		server.dispatchCommand(player, "redstoneradars version");
		assertEquals("\u00A7aRedstoneRadars version 1.0", last(player));
		server.dispatchCommand(player, "redstoneradars disable");
		assertEquals("\u00A7aTracking disabled.", last(player));
		Block lever = buildRadar(world, true);
		pull(lever);
		// While tracking is disabled, a pull adds nothing to the activation log.
		assertTrue(plugin.getActivationLog().isEmpty());
		server.dispatchCommand(player, "redstoneradars enable");
		assertEquals("\u00A7aTracking enabled.", last(player));
		pull(lever);
		server.dispatchCommand(player, "redstoneradars find 10");
		// The radar is logged at the tower base (0,64,0), not at the lever. The player at x=5 is 5
		// blocks away, so range 10 lists it.
		assertEquals("(0.0,64.0,0.0) used 0 secs ago", last(player));
		server.dispatchCommand(player, "redstoneradars find 4");
		// With range 4 the radar 5 blocks away is left out, so the header is the last line sent.
		assertEquals("Active radars in range:", last(player));
	}

	@Test
	public void commandErrors() {
		CraftPlayer player = server.addPlayer("Alex", new Location(world, 5, 64, 0));
		// The range must parse as a whole number, so 1.5 is rejected with a red error.
		server.dispatchCommand(player, "redstoneradars find 1.5");
		assertEquals("\u00A7crange must be a number", last(player));
		// With no subcommand, the usage line is sent.
		server.dispatchCommand(player, "redstoneradars");
		assertEquals("/redstoneradars version | enable | disable | find <range>", last(player));
		// find needs a player's location, so the console gets a refusal.
		server.dispatchCommand(server.getConsoleSender(), "redstoneradars find 10");
		List<String> console = server.getConsoleSender().getMessages();
		assertEquals("This command can only be used in-game", console.get(console.size() - 1));
	}
}
