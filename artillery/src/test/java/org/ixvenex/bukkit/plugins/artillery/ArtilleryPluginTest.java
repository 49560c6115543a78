/*
 * Tests the Artillery plug-in on a test server. gunner() builds an obsidian base with gold arms
 * and puts an op holding TNT on it, and click() raises click events that have no clicked block.
 * The tests then check messages, the TNT count, pending scheduler tasks, TNT minecarts and the
 * world's recorded events. A left click on a valid base schedules one shell task, and ticking the
 * server flies it. On landing, the shell either drops a tagged explosive minecart or just reports
 * the impact at the highest block. Each test loads the compiled plug-in into a fresh server and
 * world.
 */
package org.ixvenex.bukkit.plugins.artillery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.minecart.ExplosiveMinecart;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class ArtilleryPluginTest {
	/** Firing at 45 degrees from a platform of arm 2 lands 417.95 blocks south, 156 ticks later (196 when simulated). */
	private static final double TARGET_Z = 417.9514687257167;
	private Server server;
	private World world;

	@Before
	public void setUp() throws Exception {
		server = new Server(Files.createTempDirectory("plugins").toFile());
		server.setStrict(true);
		world = server.addWorld("world");
		server.loadPlugin(new File("target/classes"));
	}

	/** An op holding 3 TNT, aiming south 45 degrees up, on an obsidian base at (x, 64, 0) with gold arms of 2. */
	private CraftPlayer gunner(String name, int x) {
		// The base block is at y 64 and the gunner stands on it at y 65. Each arm runs two gold
		// blocks out in both directions along x and along z.
		world.getBlockAt(x, 64, 0).setType(Material.OBSIDIAN);
		for (int i = 1; i <= 2; i++) {
			world.getBlockAt(x + i, 64, 0).setType(Material.GOLD_BLOCK);
			world.getBlockAt(x - i, 64, 0).setType(Material.GOLD_BLOCK);
			world.getBlockAt(x, 64, i).setType(Material.GOLD_BLOCK);
			world.getBlockAt(x, 64, -i).setType(Material.GOLD_BLOCK);
		}
		// Yaw 0 faces south, toward positive z, and pitch -45 looks 45 degrees up. The extra 0.5
		// centres the player on the base block.
		CraftPlayer p = server.addPlayer(name, new Location(world, x + 0.5, 65, 0.5, 0, -45));
		p.setOp(true);
		p.setItemInHand(new ItemStack(Material.TNT, 3));
		return p;
	}

	private void click(CraftPlayer p, Action action) {
		// The clicked block and face are null, so only the air actions fit here.
		server.getPluginManager().callEvent(new PlayerInteractEvent(p, action, p.getItemInHand(), null, null));
	}

	private String last(CraftPlayer p) {
		List<String> m = p.getMessages();
		// Null means the player has received no message yet.
		return m.isEmpty() ? null : m.get(m.size() - 1);
	}

	@Test
	public void fireSchedulesShellAndUsesOneTntOutsideCreative() {
		CraftPlayer alex = gunner("Alex", 0);
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A72Firing standard shell to target.", alex.getMessages().get(0));
		// Message 0 announces the shell and the last message gives its power, azimuth, angle and
		// travel time, two messages in all.
		assertEquals("\u00A72Power \u00A7a60.0\u00A72 Azimuth \u00A7a.00\u00A72 Angle \u00A7a45.00\u00A72 ETA \u00A7a9.84s", last(alex));
		assertEquals(2, alex.getItemInHand().getAmount());
		// The single pending task is the shell in flight.
		assertEquals(1, server.getScheduler().getPendingTasks().size());
		CraftPlayer bob = gunner("Bob", 20);
		bob.setGameMode(GameMode.CREATIVE);
		// In creative mode the shot still fires and reports, but Bob keeps all 3 TNT.
		click(bob, Action.LEFT_CLICK_AIR);
		assertEquals(2, bob.getMessages().size());
		assertEquals(3, bob.getItemInHand().getAmount());
	}

	@Test
	public void refusals() {
		CraftPlayer alex = gunner("Alex", 0);
		// A right click does nothing and sends no message.
		click(alex, Action.RIGHT_CLICK_AIR);
		assertNull(last(alex));
		alex.setOp(false);
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A7cYou do not have permission to fire artillery shells", last(alex));
		alex.setOp(true);
		// Nothing was built at x 10, so there is no base under the player.
		alex.teleport(new Location(world, 10.5, 65, 0.5, 0, -45));
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A7cNot a valid launching platform", last(alex));
		// A solid block at y 67, just above the player's head, makes an otherwise good base
		// invalid.
		world.getBlockAt(0, 67, 0).setType(Material.STONE);
		alex.teleport(new Location(world, 0.5, 65, 0.5, 0, -45));
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A7cNot a valid launching platform", last(alex));
		world.getBlockAt(0, 67, 0).setType(Material.AIR);
		// A pitch of -10 aims only 10 degrees up.
		alex.teleport(new Location(world, 0.5, 65, 0.5, 0, -10));
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("Angle too sharp, please aim higher...", last(alex));
		// None of the refusals so far used any TNT.
		assertEquals(3, alex.getItemInHand().getAmount());
		alex.teleport(new Location(world, 0.5, 65, 0.5, 0, -45));
		click(alex, Action.LEFT_CLICK_AIR);
		// The second click comes within the cooldown and is refused, so only one TNT and one task
		// are used in total.
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("Cooling down, please wait...", last(alex));
		assertEquals(2, alex.getItemInHand().getAmount());
		assertEquals(1, server.getScheduler().getPendingTasks().size());
	}

	@Test
	public void shellNearPlayerDropsTaggedMinecartWhoseExplosionIsReplaced() {
		CraftPlayer alex = gunner("Alex", 0);
		server.addPlayer("Bob", new Location(world, 10.5, 64, 420));
		// Carl has the artillery.undetectable permission, so no impact line mentions him even
		// though he is the closest player to the target.
		server.addPlayer("Carl", new Location(world, 5.5, 64, 417.5)).setPermission("artillery.undetectable", true);
		server.addPlayer("Dan", new Location(world, 0.5, 64, 430));
		click(alex, Action.LEFT_CLICK_AIR);
		int before = alex.getMessages().size();
		// The shell lands on tick 156, so one tick earlier there is no minecart yet.
		server.tick(155);
		assertTrue(world.getEntitiesByClass(ExplosiveMinecart.class).isEmpty());
		server.tick(1);
		Entity cart = world.getEntitiesByClass(ExplosiveMinecart.class).get(0);
		assertEquals(EntityType.MINECART_TNT, cart.getType());
		// The cart appears high over the target, at y 257 with the target's x and z.
		assertEquals(new Location(world, 0.5, 257, TARGET_Z), cart.getLocation());
		// The shooter's UUID is stored on the cart as "shooter" metadata.
		assertEquals(alex.getUniqueId().toString(), cart.getMetadata("shooter").get(0).asString());
		Location ground = cart.getLocation();
		ground.setY(64);
		// The test raises the explosion itself, at ground level y 64 under the cart.
		EntityExplodeEvent boom = new EntityExplodeEvent(cart, ground, new ArrayList<Block>(), 0.3f);
		server.getPluginManager().callEvent(boom);
		// The plug-in cancels the cart's own explosion and makes one of power 5.0 at the same
		// spot, which the world records as its last event.
		assertTrue(boom.isCancelled());
		assertEquals("explosion 0.5,64.0," + TARGET_Z + " 5.0", world.events.get(world.events.size() - 1));
		// Three new messages arrive: the impact, then one line for each detectable player near it.
		assertEquals(before + 3, alex.getMessages().size());
		assertEquals("\u00A7bImpact at (.50, 64.00, 417.95)", alex.getMessages().get(before));
		// Bob is at (10.5, 420), so the impact is 10 blocks west and 2.05 north of him: sqrt(100 +
		// 4.20) = 10.21.
		assertEquals("\u00A73Impact was 10.21 blocks north west of Bob", alex.getMessages().get(before + 1));
		// Dan is at (0.5, 430), straight south of the impact, and 430 - 417.95 = 12.05 blocks
		// away.
		assertEquals("\u00A73Impact was 12.05 blocks north of Dan", last(alex));
	}

	@Test
	public void shellWithNobodyNearOrChunkUnloadedIsSimulatedAtHighestBlock() {
		CraftPlayer alex = gunner("Alex", 0);
		CraftPlayer carl = gunner("Carl", 40);
		server.addPlayer("Bob", new Location(world, 150.5, 64, 417.5));
		// Stone at y 63 under Alex's landing point puts his impact on its top face, at y 64.00.
		world.getBlockAt(0, 63, 417).setType(Material.STONE);
		// Stone at y 70 at Carl's landing point gives his impact at y 71.
		world.getBlockAt(40, 70, 417).setType(Material.STONE);
		// Unloads chunk (2, 26), which holds Carl's landing point at x 40, z 417.
		world.getChunkAt(40 >> 4, 417 >> 4).unload();
		click(alex, Action.LEFT_CLICK_AIR);
		click(carl, Action.LEFT_CLICK_AIR);
		int carlBefore = carl.getMessages().size();
		server.tick(156);
		assertEquals("\u00A7bImpact at (.50, 64.00, 417.95)", alex.getMessages().get(2));
		// Bob is 150 blocks west and 0.45 south of the impact. No minecart drops, yet he is still
		// listed in the report.
		assertEquals("\u00A73Impact was 150.00 blocks south west of Bob", last(alex));
		// Carl's report has not arrived by tick 156.
		assertEquals(carlBefore, carl.getMessages().size());
		server.tick(40);
		// With his landing chunk unloaded, Carl's report comes 40 ticks later, at tick 196.
		assertEquals("\u00A7bImpact at (40.50, 71.00, 417.95)", carl.getMessages().get(carlBefore));
		assertTrue(world.getEntitiesByClass(ExplosiveMinecart.class).isEmpty());
		// Neither shell spawned a minecart or recorded an explosion.
		assertTrue(world.events.isEmpty());
	}

	@Test
	public void commandsShowVersionReloadConfigAndUsage() throws Exception {
		CraftPlayer alex = gunner("Alex", 0);
		server.dispatchCommand(alex, "artillery version");
		assertEquals("\u00A7aArtillery version 1.0", last(alex));
		server.dispatchCommand(alex, "artillery");
		// Without a subcommand the executor returns false, so Bukkit shows the usage text.
		assertEquals("/artillery <version|reload>", last(alex));
		FileWriter w = new FileWriter(new File(server.getPluginsFolder(), "Artillery/config.yml"));
		// Limits firing to a world named other, which leaves out this test's world.
		w.write("limit-worlds: true\nworld-list:\n- other\n");
		w.close();
		server.dispatchCommand(alex, "artillery reload");
		assertEquals("\u00A7aArtillery reloaded!", last(alex));
		// After the reload a click in this world is ignored: no message, no TNT used and no task
		// scheduled.
		click(alex, Action.LEFT_CLICK_AIR);
		assertEquals("\u00A7aArtillery reloaded!", last(alex));
		assertEquals(3, alex.getItemInHand().getAmount());
		assertTrue(server.getScheduler().getPendingTasks().isEmpty());
	}
}
